package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (com.umeng), a service that can't be had here: its start-up, with nothing to set up.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
