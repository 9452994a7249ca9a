package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK (com.mopub), an ad service that can't be had here: why a full-screen ad didn't load.
 */
public enum MoPubErrorCode {
    NO_FILL
}
