/*
 * Stand-in for the image loader of the StarrySky music player library (not served here): loads the
 * cover shown in the playback notification.
 */
package com.lzx.starrysky.notification.imageloader;

import android.content.Context;

public interface ImageLoaderStrategy {

    void loadImage(Context context, String url, ImageLoaderCallBack callback);
}
