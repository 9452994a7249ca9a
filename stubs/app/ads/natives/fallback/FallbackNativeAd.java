// Stand-in for the house-ad SDK's fallback native ad view (a cross-promotion service that can't be
// had here), shown in a list when no ad network filled: it never fills, so the caller's no-ad
// path runs (no header, no ad container).
package app.ads.natives.fallback;

import android.app.Activity;
import android.view.View;

public class FallbackNativeAd {

    /** The house ad's view for a list, or null when there is none (always, here). */
    public static View createView(Activity activity) {
        return null;
    }
}
