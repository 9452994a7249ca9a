/*
 * Stand-in for the interceptor callback of the StarrySky music player library (not served here).
 */
package com.lzx.starrysky.intercept;

import com.lzx.starrysky.SongInfo;

public interface InterceptorCallback {

    void onNext(SongInfo songInfo);

    void onInterrupt(Throwable error);
}
