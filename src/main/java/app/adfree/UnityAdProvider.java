/*
 * Shows a Unity Ads rewarded ad on the "Rewarded_Android" placement and turns the SDK's listener
 * calls into AdCallback events. onLoadStart is sent first. A placement that is not ready is loaded
 * and shown once the load succeeds; a ready one is shown at once. A failed load passes the same
 * activity and callback to fallback, which AdFreeManager sets to a VungleAdProvider. Each call
 * into the callback is null-checked.
 */
package app.adfree;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityAdProvider extends AdProvider {
    @Override
    public void showRewardedAd(Activity activity, AdCallback callback) {
        if (callback != null) callback.onLoadStart();

        // The load path and the ready path attach show listeners that map events the same way.
        if (!UnityAds.isReady("Rewarded_Android")) {
            UnityAds.load("Rewarded_Android", new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placement) {
                    if (callback != null) callback.onAdReady();
                    UnityAds.show(activity, "Rewarded_Android", new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            if (callback != null) callback.onAdStart();
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            if (callback != null) callback.onAdClick();
                        }

                        @Override
                        public void onUnityAdsShowFailure(
                                String placementId,
                                UnityAds.UnityAdsShowError error,
                                String message) {
                            // A show failure reports onAdFailed and does not try the fallback;
                            // only a failed load does.
                            if (callback != null) callback.onAdFailed();

                        }

                        @Override
                        public void onUnityAdsShowComplete(
                                String placementId,
                                UnityAds.UnityAdsShowCompletionState state) {
                            // The completion state is not checked, so every completion reaches
                            // onRewarded.
                            if (callback != null) callback.onRewarded();
                        }
                    });
                }

                @Override
                public void onUnityAdsFailedToLoad(
                        String placementId,
                        UnityAds.UnityAdsLoadError error,
                        String message
                ) {
                    // The fallback starts its own sequence, so the callback receives onLoadStart a
                    // second time.
                    fallback.showRewardedAd(activity, callback);
                }
            });
        } else {
            // onAdReady comes before show here as well, which hides the fragment's overlay.
            if (callback != null) callback.onAdReady();
            UnityAds.show(activity,"Rewarded_Android", new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowStart(String placementId) {
                    if (callback != null) callback.onAdStart();
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    if (callback != null) callback.onAdClick();
                }

                @Override
                public void onUnityAdsShowFailure(
                        String placementId,
                        UnityAds.UnityAdsShowError error,
                        String message
                ) {
                    if (callback != null) callback.onAdFailed();

                }

                @Override
                public void onUnityAdsShowComplete(
                        String placementId,
                        UnityAds.UnityAdsShowCompletionState state
                ) {
                    if (callback != null) callback.onRewarded();
                }
            });
        }
    }
}
