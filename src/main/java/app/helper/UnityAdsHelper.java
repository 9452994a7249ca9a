/*
 * Shows Unity interstitial and rewarded ads by placement id, returning true only when an ad was
 * ready and show was called. When the ad is not ready, it starts a load so a later call can
 * succeed, and returns false. Both placement ids are static fields that must be assigned before
 * use, and any thrown error yields false.
 */
package app.helper;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsHelper {
    /**
     * Placement ids, null until assigned from elsewhere.
     */
    public static String interstitialPlacementId;
    public static String rewardedPlacementId;

    public static boolean showInterstitial(final Activity activity) {
        try {
            // No interstitial is shown while StarrySky reports playback, or when the debug flag
            // disables Unity.
            if (com.lzx.starrysky.StarrySky.with().isPlaying()) {
                return false;
            }

            if (!app.recommend.config.DebugFlags.unityEnabled) {
                return false;
            }

            if (UnityAds.isReady(interstitialPlacementId)) {
                UnityAds.show(activity, interstitialPlacementId);
                return true;
            } else {
                // The load only prepares the ad; this call still returns false.
                UnityAds.load(interstitialPlacementId, new LoggingAdLoadListener());
            }
        } catch (Throwable th) {
            th.getMessage();
        }

        return false;
    }

    /**
     * Unlike showInterstitial, this ignores playback state and the debug flag. The wrapper
     * forwards each callback only when showListener is non-null, so callers may pass null.
     */
    public static boolean showRewarded(final Activity activity, final IUnityAdsShowListener showListener) {
        try {
            if (UnityAds.isReady(rewardedPlacementId)) {
                UnityAds.show(activity, rewardedPlacementId, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        if (showListener != null) {
                            showListener.onUnityAdsShowClick(placementId);
                        }
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        if (showListener != null) {
                            showListener.onUnityAdsShowComplete(placementId, state);
                        }
                    }

                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        if (showListener != null) {
                            showListener.onUnityAdsShowFailure(placementId, error, message);
                        }
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        if (showListener != null) {
                            showListener.onUnityAdsShowStart(placementId);
                        }
                    }
                });
                // True means show was requested, not that the ad finished; completion arrives
                // through onUnityAdsShowComplete.
                return true;
            } else {
                UnityAds.load(rewardedPlacementId, new NoOpAdLoadListener());
            }
        } catch (Throwable th) {
            th.getMessage();
        }

        return false;
    }

}
