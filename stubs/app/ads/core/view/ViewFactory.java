// The house-ad SDK's view (a cross-promotion service that can't be had here) under the name
// the search pages use: its one stand-in is app.ads.natives.fallback.FallbackNativeAd, which never fills.
package app.ads.core.view;

import android.app.Activity;
import android.view.View;

import app.ads.natives.fallback.FallbackNativeAd;

public class ViewFactory {

    /** The house ad's view, or null when there is none. */
    public static View createView(Activity activity) {
        return FallbackNativeAd.createView(activity);
    }
}
