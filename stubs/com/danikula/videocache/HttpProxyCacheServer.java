/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (a library not served here): no local
 * caching proxy runs, so the player is handed the URL itself and streams it directly.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /** The URL the player should open for url: here, url itself. */
    public String getProxyUrl(String url) {
        return url;
    }
}
