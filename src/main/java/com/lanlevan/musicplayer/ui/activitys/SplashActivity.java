package com.lanlevan.musicplayer.ui.activitys;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen whose text carries the privacy-policy link (PrivacyLinkSpan opens
 * PrivacyPolicyActivity from it). Only the link's needs are here: the activity it starts from.
 */
public class SplashActivity extends AppCompatActivity {
}
