/*
 * MoPub interstitial listener that reacts only to dismissal, where it destroys the interstitial
 * that was closed; the constructor keeps nothing and every other event is a no-op.
 */
package ads;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {

    public InterstitialListener(InterstitialHolder holder) {
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Destroying on dismissal releases the interstitial once the user closes it, so this
        // object must not be loaded or shown afterwards.
        interstitial.destroy();

    }
}
