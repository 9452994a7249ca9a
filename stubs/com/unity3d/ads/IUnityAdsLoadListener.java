package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), an ad service that can't be had here: told how a load went.
 */
public interface IUnityAdsLoadListener {

    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
