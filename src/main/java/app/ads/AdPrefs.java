/*
 * Static access to the house-ad preference store, the per-app show limit and the installed-app
 * exclusion. Every write goes through prefs, so it must be assigned before any count is saved.
 */
package app.ads;

import android.content.SharedPreferences;

import app.promotion.PromotionUtils;
import app2.StringDecoder;

/**
 * The house-ad preferences: how often each promoted app has been shown, and which apps are left out.
 * MusicApp sets prefs at start.
 */
public class AdPrefs {
    public static SharedPreferences prefs;

    /** How many times one app may be promoted. */
    public static int maxShowCount = 3;

    public static int getMaxShowCount() {
        return maxShowCount;
    }

    /** Keeps the number of times the app with this package name has been shown (read by AdManager.shouldShow). */
    public static void saveShowCount(String packageName, int count) {
        // The key is the package name plus one decoded suffix, so each app has its own int entry;
        // apply() commits in the background.
        prefs.edit().putInt(packageName + StringDecoder.decode(""), count).apply();
    }

    /** An app that is already installed is not promoted. */
    public static boolean isExcluded(String packageName) {
        return PromotionUtils.isInstalled(packageName);
    }
}
