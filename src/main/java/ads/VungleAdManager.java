/*
 * Wraps Vungle SDK calls behind a global enable flag and two placement ids. loadAd starts a load
 * and reports the outcome through AdLoadCallback. playInterstitial plays the play placement only
 * if it is already cached, and showVerticalBannerDialog chains a load into launching a dialog
 * activity. getNativeAd fetches a muted MREC-sized ad. The methods return false or null instead of
 * throwing when ads are disabled, the SDK is uninitialized, an id is empty or a call fails; SDK
 * initialization happens outside these methods.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import app2.StringDecoder;

/**
 * Vungle ads
 *
 */

public class VungleAdManager {

    public static final String logTag = "";

    /**
     * Context used to start the dialog activity; it must be set before a showVerticalBannerDialog
     * load succeeds.
     */
    public static Context appContext;

    /**
     * When empty, playInterstitial returns false without calling the SDK; an empty
     * nativePlacementId makes getNativeAd return null.
     */
    public static String playPlacementId = "";
    public static String nativePlacementId = "";

    /**
     * After loadAd returns true, exactly one of these methods runs, depending on whether the load
     * finished or failed.
     */
    public interface  AdLoadCallback {
       void onAdReady();
       void onAdFailed();
    }


    /**
     * Returns null when no native placement is set or the SDK call throws; the callback receives
     * the playback events of the ad.
     */
    public static VungleNativeAd getNativeAd(PlayAdCallback callback) {
        VungleNativeAd nativeAd = null;
        if(TextUtils.isEmpty(nativePlacementId)) {
            return nativeAd;
        }
        try {
            AdConfig adConfig = new AdConfig();
            // MREC size with sound muted.
            adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
            adConfig.setMuted(true);
            nativeAd = Vungle.getNativeAd(nativePlacementId, adConfig, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return nativeAd;
    }


    /**
     * @return  false if Vungle ads are disabled or loading failed with an error
     */
    public static boolean loadAd(String placementId, AdLoadCallback callback) {
        if(!app.recommend.config.DebugFlags.vungleEnabled) {
            return false;
        }

        try {
            // Both conditions are needed: the SDK must already be initialized and the id must be
            // non-empty, otherwise false is returned and no callback runs.
            if (Vungle.isInitialized() && !TextUtils.isEmpty(placementId)) {
                Vungle.loadAd(placementId, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placementId) {
                        StringDecoder.decode("");
                        if(callback != null) {
                            callback.onAdReady();
                        }
                    }

                    @Override
                    public void onError(String placementId, VungleException exception) {
                        StringDecoder.decode("");
                        exception.getMessage();
                        if(callback != null) {
                            callback.onAdFailed();
                        }
                    }
                });
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Checks the placement id before the enable flag; both must pass before the SDK is called.
     */
    public static boolean playInterstitial() {
        if(TextUtils.isEmpty(playPlacementId)) {
            return false;
        }
        try {
            if(!app.recommend.config.DebugFlags.vungleEnabled) {
                return false;
            }
            // canPlayAd is true only for a placement that is already cached, so this never starts
            // a load.
            if (Vungle.canPlayAd(playPlacementId)) {
                AdConfig adConfig = new AdConfig();
                // Played muted, with callbacks that ignore every playback event.
                adConfig.setMuted(true);
                Vungle.playAd(playPlacementId, adConfig, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String placementId) {

                    }

                    @Override
                    public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {

                    }

                    @Override
                    public void onAdEnd(String placementId) {

                    }

                    @Override
                    public void onAdClick(String placementId) {

                    }

                    @Override
                    public void onAdRewarded(String placementId) {

                    }

                    @Override
                    public void onAdLeftApplication(String placementId) {

                    }

                    @Override
                    public void onError(String placementId, VungleException exception) {
                    }
                });
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static final String DEFAULT_PLACEMENT = "VERTICAL-BANNER-PLACEMENT-ID";

    /**
     * Loads the placement and, once it is ready, shows it in the ad dialog activity. The callback
     * hears whether an ad was ready; false when Vungle ads are off or the load can't start.
     */
    public static boolean showVerticalBannerDialog(final String placementId, final AdLoadCallback callback) {
        return loadAd(placementId, new AdLoadCallback() {
            @Override
            public void onAdReady() {
                try {
                    android.content.Intent intent = new android.content.Intent(appContext,
                            com.someads.internal.VungleDialogActivity.class);
                    // appContext need not be an Activity, and starting an activity from a
                    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onAdReady();
                }
            }

            @Override
            public void onAdFailed() {
                if (callback != null) {
                    callback.onAdFailed();
                }
            }
        });
    }
}
