package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK (com.vungle.warren), an ad service that can't be had here: how an ad would play (size, sound).
 */
public class AdConfig {

    public enum AdSize {
        VUNGLE_MREC
    }

    /**
     * Dropped here, as is setMuted.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setMuted(boolean muted) {
    }
}
