/*
 * Abstract rewarded-ad source. A subclass implements showRewardedAd and reports progress through
 * AdCallback, and one with nothing to show can pass the same activity and callback on to fallback.
 */
package app.adfree;

import android.app.Activity;

/**
 * A source of rewarded ads. When it has none to show it hands the request on to its fallback,
 * if it has one; the callback hears how the ad went.
 */
public abstract class AdProvider {
    public AdProvider fallback;

    public abstract void showRewardedAd(Activity activity, AdCallback callback);

    public interface AdCallback {
        void onLoadStart();

        void onAdReady();

        void onAdStart();

        void onRewarded();

        void onAdFailed();

        void onAdClick();
    }
}
