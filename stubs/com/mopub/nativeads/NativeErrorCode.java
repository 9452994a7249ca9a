package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (com.mopub), an ad service that can't be had here: why a native ad didn't load.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL
}
