/*
 * Stand-in for the notification settings of the StarrySky music player library (not served here):
 * the activity that a tap on the playback notification opens.
 */
package com.lzx.starrysky.notification;

public class NotificationConfig {

    public final String targetClass;

    public NotificationConfig(Builder builder) {
        this.targetClass = builder.targetClass;
    }

    public static class Builder {

        public String targetClass;
    }
}
