package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (com.mopub), an ad service that can't be had here: draws a static native ad through a ViewBinder.
 */
public class MoPubStaticNativeAdRenderer {

    /**
     * The binder is dropped; MoPub keeps it.
     */
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
