package lib.ads.sdk.house;

import android.content.Context;

/**
 * Stand-in for the house-ad SDK (lib.ads.sdk.house), a cross-promotion service that can't be had
 * here: its settings. No house ad is ever loaded, so the callback is never called.
 */
public class HouseAds {
    public static String key;
    public static Context context;
    public static HouseAdCallback callback;
}
