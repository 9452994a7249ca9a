package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Bugly crash reports (com.tencent.bugly), a service that can't be had here: crashes
 * are reported nowhere and go on to the system's handler.
 */
public class CrashReport {

    public static void initCrashReport(Context context) {
    }
}
