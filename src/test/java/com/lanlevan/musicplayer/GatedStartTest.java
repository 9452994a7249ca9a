/*
 * Checks what MainActivity adds once AppSettings' trial flag opens the gate: the promotion count,
 * the overlay prompt, the toolbar promo icon and rating. The activity is only created first, so
 * onCreate's effects can be checked before start runs. Entries whose types clash with later
 * readers are removed from the shared preferences in between. start is expected to throw, and the
 * rest of the test works on the partly started activity.
 */
package com.lanlevan.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlevan.musicplayer.ui.activitys.MainActivity;
import com.lormerel.AppRateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdPrefs;
import app.helper.MusicUtils;
import app.helper.PrefsHolder;
import app.music.net.AppSettings;
import app2.StringDecoder;

/**
 * The start behind the access gate, opened with AppSettings' own setter. Every hidden key is ""
 * here, so values of different types meet under one key; the test drops the earlier one where the
 * next reader would fail on its type.
 */
@RunWith(RobolectricTestRunner.class)
public class GatedStartTest extends FreshStart {

    @Test
    public void theOpenGateAddsThePromoPopupTheOverlayPromptThePromoIconAndRating() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is set before any activity exists, so MainActivity sees the gate open from its
        // first onCreate.
        AppSettings.getInstance().setTrial(true);
        PrefsHolder.Prefs prefs = PrefsHolder.getInstance(app);
        // The flag (a boolean under "") would fail the promoted app's show count (an int).
        prefs.prefs.edit().remove(StringDecoder.decode("")).commit();

        // Only create runs here; start is driven later so that its ClassCastException can be
        // asserted on its own.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // The next app of MusicApp's local promotion list was shown once and counted.
        assertEquals(1, AdPrefs.prefs.getInt(StringDecoder.decode(""), 0));
        // The overlay prompt; "yes" opens the system's overlay setting for this package.
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The positive button both dismisses the prompt and starts the settings activity checked
        // below.
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // The first start was a day ago, so the toolbar shows the promo icon. MainFragment then
        // reads the remembered tab, an int under the same key "" as that time (a long): with
        // the keys hidden, the gated main screen stops there.
        prefs.prefs.edit().remove(StringDecoder.decode("")).commit(); // that count
        // The stored first-start time lies one iconShowDelay in the past, so by the time start
        // reads it the delay has passed.
        prefs.putLong(StringDecoder.decode(""), System.currentTimeMillis() - MusicUtils.iconShowDelay);
        // The activity stays in the state the throwing start left it in; the checks below run
        // against that.
        assertThrows(ClassCastException.class, controller::start);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_rate).isVisible());
        // The promo icon is the action view of toolbar menu item 1.
        ImageView promo = (ImageView) toolbar.getMenu().getItem(1).getActionView();
        promo.performClick();
        // Clicking the promo icon stores -1L under the promotion key.
        assertEquals(-1L, AdPrefs.prefs.getLong(StringDecoder.decode(""), 0L));

        MainScreenTest.tapDrawerItem(activity, R.id.action_rate);
        // The rating screen is started through the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(AppRateActivity.class.getName(), rate.getComponent().getClassName());
    }
}
