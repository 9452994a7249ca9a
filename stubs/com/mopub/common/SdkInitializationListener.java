package com.mopub.common;

/**
 * Stand-in for the MoPub SDK (com.mopub), an ad service that can't be had here: told when the start-up is done.
 */
public interface SdkInitializationListener {

    void onInitializationFinished();
}
