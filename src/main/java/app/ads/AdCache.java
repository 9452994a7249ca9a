/*
 * Holds the shared ad cache key and counters, and reads the cached ad list back from CacheStore.
 */
package app.ads;

import app.ads.cache.CacheStore;
import app.ads.model.AdList;
import app2.StringDecoder;

public class AdCache {

    public static final String cacheKey = StringDecoder.decode("");

    public static String token = "";

    public static int errorCount = 0;

    public static AdList loadCache() {
        AdList list = null;
        try {
            Object object = CacheStore.
                    getInstance(AdManager.context).
                    get(cacheKey);

            // A missing entry, a stored value that is not an AdList (the cast throws) or any store
            // error all end with null.
            if (object != null) {
                return (AdList) object;
            }
        } catch (Throwable t) {
            t.getMessage();
        }

        return list;
    }
}
