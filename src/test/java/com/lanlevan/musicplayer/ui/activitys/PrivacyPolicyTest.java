/*
 * Checks PrivacyPolicyActivity on its own: its toolbar title, the privacy link loaded in its web
 * view, and that the home item closes it.
 */
package com.lanlevan.musicplayer.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.Toolbar;

import com.lanlevan.musicplayer.FreshStart;
import com.lanlevan.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The privacy policy page Settings' terms row opens. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest extends FreshStart {

    @Test
    public void showsThePolicyPageAndBackCloses() {
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.privacy_policy),
                ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        // getLastLoadedUrl gives the URL the web view was last asked to load.
        assertEquals(page.getString(R.string.privacy_policy_link), shadowOf(page.webView).getLastLoadedUrl());
        // The home item is the toolbar's up arrow; handling it must finish the page.
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
    }
}
