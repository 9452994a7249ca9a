package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that can't be
 * had here: the SDK's start-up, with nothing to set up here.
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
