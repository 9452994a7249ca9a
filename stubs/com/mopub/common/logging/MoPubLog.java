package com.mopub.common.logging;

/**
 * Stand-in for the MoPub SDK (com.mopub), an ad service that can't be had here: its log levels.
 */
public class MoPubLog {

    public enum LogLevel {
        DEBUG, INFO
    }
}
