package lib.ads.sdk.house;

/**
 * Stand-in for the house-ad SDK (lib.ads.sdk.house), a cross-promotion service that can't be had
 * here: one promoted app.
 */
public class HouseAd {
    public String link;
    public String packageName;
}
