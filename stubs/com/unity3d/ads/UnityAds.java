package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), an ad service that can't be had here: no placement is ever ready, each load ends (on the main thread) in the listener's
 * onUnityAdsFailedToLoad with NO_FILL, and showing shows nothing.
 */
public class UnityAds {

    public enum UnityAdsLoadError {
        NO_FILL
    }

    /** Why a show failed; the stand-in never starts one. */
    public enum UnityAdsShowError {
    }

    /** How a shown ad ended; the stand-in never starts one. */
    public enum UnityAdsShowCompletionState {
    }

    /**
     * Does nothing here; Unity Ads starts its SDK for this game id.
     */
    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill"));
        }
    }

    public static void show(Activity activity, String placementId) {
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
    }
}
