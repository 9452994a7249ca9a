// Stand-in for the backup native-ad network's view cache (an ad service that can't be had here):
// no ad ever fills, so the video screen's no-ad path runs (its ad container stays as it is).
package app.ads.manager;

import android.view.View;

public class BackupNativeAdManager {

    /** A ready native ad view, or null when none has loaded (always, here). */
    public static View getNativeAdView() {
        return null;
    }
}
