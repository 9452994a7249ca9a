package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that can't be
 * had here: the look of a rendered native ad, which nothing renders here.
 */
public class NativeAdViewAttributes {

    public NativeAdViewAttributes(Context context) {
    }

    /**
     * Ignores the colour, unlike the SDK.
     */
    public NativeAdViewAttributes setBackgroundColor(int backgroundColor) {
        return this;
    }
}
