/*
 * Answers whether a package is installed by asking the PackageManager for its info. The lookup
 * flags are 0, so no extra details are requested. Any failure of the lookup, not only a missing
 * package, reads as not installed.
 */
package app.promotion;

import android.content.pm.PackageManager;

import com.lanlevan.musicplayer.MusicApp;

public class PromotionUtils {
    /** True when the app with this package name is installed on the device. */
    public static boolean isInstalled(String packageName) {
        try {
            MusicApp.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
