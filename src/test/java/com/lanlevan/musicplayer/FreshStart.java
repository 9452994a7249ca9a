/*
 * Base for every app test. It grants RECORD_AUDIO before each test and, after each test, clears
 * the static instances that Robolectric keeps between tests in one class loader. waitFor lets
 * tests poll for work that the app finishes on other threads.
 */
package com.lanlevan.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;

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

    /** Waits on the main looper for the app's background tasks. */
    protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper's clock by 10 ms and then sleeps 10 ms of real time.
        // Three thousand rounds give at least 30 s of real waiting before the AssertionError names
        // what was awaited.
        for (int i = 0; i < 3000; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    @After
    public void forgetSingletons() {
        // With these nulled, the next test's code no longer sees the preferences or settings
        // objects of this one.
        PrefsHolder.instance = null;
        AppSettings.instance = null;
        MusicEQActivity.isActive = false;
    }
}
