package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK (com.mopub), an ad service that can't be had here: a full-screen ad, which the app never loads.
 */
public class MoPubInterstitial {

    public interface InterstitialAdListener {

        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    /**
     * Does nothing here; MoPub's destroy releases the ad's resources.
     */
    public void destroy() {
    }
}
