package com.lanlevan.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.helper.PrefsHolder;
import app.music.net.AppSettings;

/**
 * Each test starts as a new process would: the app's singletons hold no state of an earlier test
 * (they outlive a test inside Robolectric's class loader), and the user has granted the permission
 * that MainFragment asks for at start (its name is hidden, so the request itself can't be made).
 */
public abstract class FreshStart {
    @Before
    public void grantStartPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void forgetSingletons() {
        PrefsHolder.instance = null;
        AppSettings.instance = null;
    }
}
