/*
 * Stand-in for ASimpleCache's expiry stamp (a library not served here): the prefix that makes a
 * string put into CacheStore expire.
 */
package app.ads;

public class CacheKeys {
    /** Starts a stamp; the expiry time in milliseconds and ';' follow. */
    public static final String MARK = "expires@";

    /** The prefix for a value that expires after the given seconds. */
    public static String stamp(int seconds) {
        return MARK + (System.currentTimeMillis() + seconds * 1000L) + ";";
    }
}
