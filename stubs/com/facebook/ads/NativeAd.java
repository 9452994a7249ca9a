package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that can't be
 * had here: a native ad as NativeAdsManager hands it out; none is ever loaded.
 */
public class NativeAd implements Ad {

    public boolean isAdLoaded() {
        return false;
    }
}
