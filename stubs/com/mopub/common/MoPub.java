/*
 * Unlike MoPub, start-up here ignores context and configuration.
 */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MoPub SDK (com.mopub), an ad service that can't be had here: the SDK's start-up, which has nothing to set up and reports itself finished on the main
 * thread.
 */
public class MoPub {

    public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
        }
    }
}
