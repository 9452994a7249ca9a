package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that can't be
 * had here: why an ad didn't load. The stand-in's ads never fill.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
