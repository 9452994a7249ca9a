/*
 * Load listener that UnityAdsHelper passes when loading an interstitial; a successful load is
 * ignored, and a failure only decodes three strings and discards the results.
 */
package app.helper;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import app2.StringDecoder;

public final class LoggingAdLoadListener implements IUnityAdsLoadListener {
    @Override
    public void onUnityAdsAdLoaded(String placementId) {

    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }
}
