/*
 * Opens AppRateActivity through its own static starter. The Intent that startRatingActivity hands
 * the Application is taken back from Robolectric's record and used to build the activity, so the
 * test runs with whatever extras and flags the starter sets. One test checks the title's
 * formatting with the app name, and that a two-star tap finishes the screen without starting
 * anything. The other taps five stars and checks that the screen finishes and that the launch
 * count moves one past the limit read before the tap.
 */
package com.lormerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanlevan.musicplayer.FreshStart;
import com.lanlevan.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rate dialog as the drawer's "Rate us" starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppRateActivityTest extends FreshStart {

    static AppRateActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        AppRateActivity.startRatingActivity(app);
        // Robolectric records the start without creating the activity; getNextStartedActivity
        // returns that Intent and removes it from the record.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AppRateActivity.class, started).setup().get();
    }

    @Test
    public void fewerThanFiveStarsCloseIt() {
        AppRateActivity dialog = open();
        // The title is R.string.note formatted with the app name as its argument.
        assertEquals(dialog.getString(R.string.note, dialog.getString(R.string.app_name)),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.star2).performClick();
        assertTrue(dialog.isFinishing());
        assertNull(shadowOf(dialog).getNextStartedActivity());
    }

    @Test
    public void fiveStarsCloseItAndCountThePrompt() {
        AppRateActivity dialog = open();
        // The limit is read before the tap, because the count is compared with it afterwards; for
        // example, a limit of 3 must give a count of 4.
        int limit = AppRateActivity.getLaunchLimit();
        dialog.findViewById(R.id.star5).performClick();
        assertTrue(dialog.isFinishing());
        // The store's action and URI are hidden (""), so no store answers here; the prompt is
        // still counted past the launch limit.
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertEquals(limit + 1, AppRateActivity.getLaunchCount());
    }
}
