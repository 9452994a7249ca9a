package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (com.mopub), an ad service that can't be had here: a loaded native ad; none is ever loaded.
 */
public class NativeAd {
}
