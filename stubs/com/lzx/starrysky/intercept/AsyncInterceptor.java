/*
 * Stand-in for the interceptor of the StarrySky music player library (not served here): work done
 * on a background thread before a song plays. It ends by calling the callback's onNext, to go on
 * with the song, or onInterrupt, to leave it unplayed.
 */
package com.lzx.starrysky.intercept;

import com.lzx.starrysky.SongInfo;

import lib.sky.base.SkyThread;

public interface AsyncInterceptor {

    void process(SongInfo songInfo, SkyThread thread, InterceptorCallback callback);
}
