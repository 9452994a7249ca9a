package com.githubs.activity;

import android.app.Activity;
import android.os.Bundle;

import app.ads.cache.AdCacheHolder;
import app.ads.model.AdItem;

/**
 * Stand-in for the house-ad SDK (com.githubs), a cross-promotion service that can't be had here: the house-ad dialog. No house ad is ever served, so start() opens nothing and the
 * activity, if started, closes at once. AdLoader is its list loader, whose callback leads back to
 * the activity.
 */
public class FBAdDialogActivity extends Activity {
    public AdItem item;

    public static void start(Activity activity, AdItem item) {
    }

    /** Shows this promoted app in the dialog; the stand-in only keeps it. */
    public void show(AdItem item) {
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public static class AdLoader {
        public FBAdDialogActivity activity;

        public static class LoadCallback implements AdCacheHolder {
            public AdLoader loader;
        }
    }
}
