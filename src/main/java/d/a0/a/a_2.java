package d.a0.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.NativeAd;

import ads.NativeAdManager;

/**
 * ads.NativeAdManager under the name and member names the song lists use.
 */
public class a_2 extends NativeAdManager {

    public static NativeAd c(Context context) {
        return getNativeAd(context);
    }

    public static View k(Activity activity, NativeAd nativeAd) {
        return renderNativeAdView(activity, nativeAd);
    }

    public static View b(Activity activity) {
        return renderBannerView(activity);
    }

    public static void e(String placementId) {
        refillBannerPool(placementId);
    }
}
