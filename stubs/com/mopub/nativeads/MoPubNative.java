package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MoPub SDK (com.mopub), an ad service that can't be had here: loads a native ad. Each request ends, on the main thread, in the listener's onNativeFail
 * with NETWORK_NO_FILL, unless the loader was destroyed first.
 */
public class MoPubNative {
    private final MoPubNativeNetworkListener listener;
    private boolean destroyed;

    public interface MoPubNativeNetworkListener {

        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    /**
     * The renderer is dropped; MoPub keeps it to draw loaded ads.
     */
    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
