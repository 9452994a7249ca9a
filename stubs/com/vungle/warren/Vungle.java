package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

/**
 * Stand-in for the Vungle SDK (com.vungle.warren), an ad service that can't be had here: the SDK starts (on the main thread), but every load ends in the callback's onError, no
 * placement can play and playing shows nothing.
 */
public class Vungle {
    private static boolean initialized;

    public static void init(String appId, Context context, final InitCallback callback) {
        // Set at once, before onSuccess runs; Vungle reports initialised only after start-up
        // succeeds.
        initialized = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onError(placementId, new VungleException("No ad is served for " + placementId)));
        }
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
    }

    public static VungleNativeAd getNativeAd(String placementId, AdConfig config, PlayAdCallback callback) {
        return null;
    }
}
