// Stand-in for the backup native-ad network's view cache (an ad service that can't be had here):
// no ad ever fills, so the song sheet's no-ad path runs (its ad container is hidden).
package ads;

import android.view.View;

public class AdViewCache {

    /** A ready native ad view, or null when none has loaded (always, here). */
    public static View getCachedView() {
        return null;
    }
}
