package com.vungle.warren;

import android.view.View;

/**
 * Stand-in for the Vungle SDK (com.vungle.warren), an ad service that can't be had here: a native (MREC) ad; Vungle.getNativeAd never hands one out.
 */
public class VungleNativeAd {

    public View renderNativeView() {
        return null;
    }
}
