package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the MoPub SDK (com.mopub), an ad service that can't be had here: fills a view with a native ad. No ad ever loads, so the view comes back as given.
 */
public class AdapterHelper {

    public AdapterHelper(Context context, int start, int interval) {
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return convertView;
    }
}
