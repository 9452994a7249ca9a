package com.vungle.warren.error;

/**
 * Stand-in for the Vungle SDK (com.vungle.warren), an ad service that can't be had here: why a load failed.
 */
public class VungleException extends Exception {

    public VungleException(String message) {
        super(message);
    }
}
