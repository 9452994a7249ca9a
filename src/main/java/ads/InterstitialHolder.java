/*
 * Holds one public MoPub interstitial field and calls StringDecoder.decode once when the class
 * loads, discarding the result.
 */
package ads;

import com.mopub.mobileads.MoPubInterstitial;

import app2.StringDecoder;

public class InterstitialHolder {

    public MoPubInterstitial interstitial;

    static {
        StringDecoder.decode("");
    }
}
