/*
 * Static mutable values shared across the app without locking; only recommendInfo is volatile, so
 * only its updates are guaranteed visible to other threads at once. The other fields are plain
 * statics, read and written wherever the app uses them.
 */
package app.recommend.config;

/**
 * The app's remote switches: whether the fallback ads may run, and the remote recommendation
 * config that MainActivity fetches at most once per requestInterval.
 */
public class DebugFlags {
    /** Whether Unity ads are shown: its interstitial, and the rewarded ad that may stand in for an interstitial that didn't show. */
    public static boolean unityEnabled = true;
    /** Whether Vungle ads are loaded and played. */
    public static boolean vungleEnabled = true;
    /** The extra blocked words that the remote config may name for the search pages (a comma list; none here). */
    public static String blockedWordsSource = "";

    /** Where the recommendation config comes from; none is configured here. */
    public static String configUrl = "";
    public static String configKey = "recommend_config";
    /**
     * Time of the last config request in milliseconds, starting at 0.
     */
    public static long lastRequestTime = 0L;
    /**
     * Milliseconds: 60 × 60 × 1000 = 3,600,000, which is one hour.
     */
    public static long requestInterval = 60L * 60L * 1000L;

    /** The last recommendation the config gave, or null. */
    public static volatile RecommendInfo recommendInfo;

    /** Turns the config response into a recommendation (null when it doesn't parse). */
    public interface ResponseParser {
        RecommendInfo parse(String response);
    }
}
