package com.someads.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the house-ad SDK's Vungle dialog (com.someads), an ad service that can't be had
 * here: no ad is ever served, so the activity, if started, closes at once.
 */
public class VungleDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
