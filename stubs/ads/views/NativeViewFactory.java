// The house-ad SDK's view (a cross-promotion service that can't be had here) under the name
// the video lists use; its one stand-in is app.ads.natives.fallback.FallbackNativeAd (never fills).
package ads.views;

import android.app.Activity;
import android.view.View;

import app.ads.natives.fallback.FallbackNativeAd;

public class NativeViewFactory {

    /** The house ad's view, or null when there is none. */
    public static View create(Activity activity) {
        return FallbackNativeAd.createView(activity);
    }
}
