package com.githubs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the house-ad SDK (com.githubs), a cross-promotion service that can't be had here: the dialog that would hold a network native ad. No ad is ever served, so it closes at
 * once and its ad frames stay empty.
 */
public class AdMopubsDialogActivity extends Activity {
    public ViewGroup adContainer;
    public FrameLayout adFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
