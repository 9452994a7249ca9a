package com.someads.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the house-ad SDK's Vungle dialog (com.someads), an ad service that can't be had
 * here: no ad is ever served, so the activity, if started, closes at once. c keeps the name the
 * code reads it by; its meaning isn't known.
 */
public class VungleDialogActivity extends Activity {
    public static int c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
