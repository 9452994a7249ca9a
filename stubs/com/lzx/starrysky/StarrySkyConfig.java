/*
 * Stand-in for the settings of the StarrySky music player library (not served here): the app's
 * access flag, whether a playback notification shows and how, the interceptors run before each
 * song, the cover loader, and the stream cache (none unless one is set).
 */
package com.lzx.starrysky;

import app.player.core.cache.StreamCache;

import java.util.ArrayList;
import java.util.List;

import com.lzx.starrysky.notification.imageloader.ImageLoaderStrategy;
import com.lzx.starrysky.intercept.AsyncInterceptor;
import com.lzx.starrysky.notification.NotificationConfig;

public class StarrySkyConfig {

    public final boolean hasAccess;
    public final boolean openNotification;
    public final NotificationConfig notificationConfig;
    public final List<AsyncInterceptor> interceptors;
    public final ImageLoaderStrategy imageLoader;
    public final CacheConfig cacheConfig = new CacheConfig();

    public StarrySkyConfig(Builder builder) {
        this.hasAccess = builder.hasAccess;
        this.openNotification = builder.openNotification;
        this.notificationConfig = builder.notificationConfig;
        this.interceptors = new ArrayList<>(builder.interceptors);
        this.imageLoader = builder.imageLoader;
    }

    public static class Builder {

        public boolean hasAccess;
        public boolean openNotification;
        public NotificationConfig notificationConfig;
        public List<AsyncInterceptor> interceptors = new ArrayList<>();
        public ImageLoaderStrategy imageLoader;

        public Builder() {
        }

        public Builder(StarrySkyConfig config) {
            this.hasAccess = config.hasAccess;
            this.openNotification = config.openNotification;
            this.notificationConfig = config.notificationConfig;
            this.interceptors = new ArrayList<>(config.interceptors);
            this.imageLoader = config.imageLoader;
        }
    }

    public static class CacheConfig {

        public StreamCache streamCache;
    }
}
