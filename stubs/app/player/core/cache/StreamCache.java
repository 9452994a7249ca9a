/*
 * Stand-in for the stream cache of the StarrySky music player library (not served here): tells
 * whether a stream URL is held in the cache.
 */
package app.player.core.cache;

public interface StreamCache {

    boolean isCached(String url);
}
