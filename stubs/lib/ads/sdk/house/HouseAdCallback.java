package lib.ads.sdk.house;

/**
 * Stand-in for the house-ad SDK (lib.ads.sdk.house), a cross-promotion service that can't be had
 * here: told when a house ad shows, is clicked or closes.
 */
public class HouseAdCallback {

    public void onAdShown() {
    }

    public void onAdClicked(HouseAd ad) {
    }

    public void onAdClosed() {
    }
}
