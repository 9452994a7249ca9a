package app.ads.cache;

/**
 * Whatever asked for the house-ad list and is to get it once it has been fetched and cached
 * (the loader callback of the house-ad dialog).
 */
public interface AdCacheHolder {
}
