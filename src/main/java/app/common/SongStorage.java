/*
 * Stateless static helpers; each method stands alone and none shares state with another.
 */
package app.common;

import java.nio.charset.Charset;

/**
 * Merged static helpers: the byte step of the string decoder, a greatest common divisor for the
 * chart axis, and the report sent when a remote config turns the access flags off.
 */
public final class SongStorage {

    /**
     * The byte step of {@link app2.StringDecoder}: hands the text's bytes back unchanged (the
     * hidden strings stay hidden; no Base64 step). The flags are accepted for the callers' sake.
     */
    public static byte[] decodeBytes(String str, int flags) {
        // A null text yields an empty array, so callers never receive null.
        if (str == null) {
            return new byte[0];
        }
        return str.getBytes(Charset.forName("UTF-8"));
    }

    /** Greatest common divisor of two whole numbers (Euclid). */
    public static int gcd(int a, int b) {
        a = Math.abs(a);
        b = Math.abs(b);
        // Example gcd(12, -18): after abs, (12,18) → (18,12) → (12,6) → (6,0), result 6; gcd(0,0)
        // is 0 and gcd(a,0) is |a|.
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a;
    }

    /** Reports the remote value that matched one of the keywords (analytics event). */
    public static void save(String value, String keyword) {
        // Passes both strings straight on to AppHelpers.reportRemoteConfig.
        c.w.AppHelpers.reportRemoteConfig(value, keyword);
    }
}
