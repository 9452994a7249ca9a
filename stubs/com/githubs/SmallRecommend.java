package com.githubs;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ads.model.AdItem;

/**
 * Stand-in for the house-ad SDK (com.githubs), a cross-promotion service that can't be had here: the small promotion popup, inflated from a layout. No house ad is ever served, so
 * showing it shows nothing.
 */
public class SmallRecommend extends FrameLayout {
    public Activity hostActivity;
    private AdItem app;

    public SmallRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(AdItem app) {
        this.app = app;
    }

    public void show() {
    }
}
