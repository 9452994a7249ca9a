/*
 * Opens Settings through the main activity's drawer and checks that each row stores its preference
 * and updates what it shows. openSettings builds a fresh MainActivity, removes the colliding
 * preference, taps the drawer's settings item and returns the fragment on top, and every test
 * starts from it. The tests then click rows and read back both the view state and the stored value
 * through PrefsHolder or AppPrefs, or inspect the intent the row started. The media-location test
 * also opens the folder picker itself and feeds a FileProvider URI back as the result.
 */
package app.music.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlevan.musicplayer.MainScreenTest;
import com.lanlevan.musicplayer.FreshStart;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MainActivity;
import com.lanlevan.musicplayer.ui.activitys.PrivacyPolicyActivity;
import com.nononsenseapps.filepicker.FilePickerActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.helper.AppPrefs;
import app.helper.PrefsHolder;

/** The Settings screen, opened from the drawer: what each row stores and shows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends FreshStart {

    /**
     * Package-private and static, so other tests in this package can open Settings the same way.
     */
    static SettingsFragment openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during activity setup before the preference is removed.
        ShadowLooper.idleMainLooper();
        // Every hidden key is "", so MusicApp's int under "" and Settings' boolean under ""
        // collide; drop the int to open the screen.
        PrefsHolder.getInstance(activity).prefs.edit().remove("").commit();
        // The fragment on top after the drawer tap is cast to SettingsFragment, so the cast fails
        // the test if another screen opened.
        MainScreenTest.tapDrawerItem(activity, R.id.action_settings);
        return (SettingsFragment) activity.getTopFragment();
    }

    @Test
    public void turboRowTogglesItsStoredSwitch() {
        SettingsFragment settings = openSettings();
        SwitchCompat turbo = settings.getView().findViewById(R.id.settings_turbo_switch);
        // Clicks the whole row, not the switch itself, so the row's handler flips the switch and
        // stores the value; the first click turns it on and the second turns it off.
        settings.getView().findViewById(R.id.settings_turbo_mode).performClick();
        assertTrue(turbo.isChecked());
        // A default of false means this assertion passes only if true was stored.
        assertTrue(PrefsHolder.getInstance(settings.getActivity()).getBoolean(AppPrefs.KEY_TURBO_MODE, false));
        settings.getView().findViewById(R.id.settings_turbo_mode).performClick();
        // The default is the opposite of the expected value, so this passes only if false was
        // really stored.
        assertFalse(PrefsHolder.getInstance(settings.getActivity()).getBoolean(AppPrefs.KEY_TURBO_MODE, true));
    }

    @Test
    public void songCacheChoiceIsStoredAndShown() {
        SettingsFragment settings = openSettings();
        TextView shown = settings.getView().findViewById(R.id.song_cache_text);
        // "Off" is shown before any choice is stored.
        assertEquals("Off", shown.getText().toString());
        settings.getView().findViewById(R.id.cache_song).performClick();
        ShadowLooper.idleMainLooper();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Picks the third entry of the choice list (index 2); afterwards the stored value is "2"
        // and the label reads "200 MB".
        dialog.getRecyclerView().getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2", AppPrefs.getSongCache());
        assertEquals("200 MB", shown.getText().toString());
    }

    @Test
    public void termsRowOpensThePrivacyPolicy() {
        SettingsFragment settings = openSettings();
        settings.getView().findViewById(R.id.tos_btn).performClick();
        Intent next = shadowOf(settings.getActivity()).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mediaLocationPicksAFolderAndShowsIt() throws Exception {
        SettingsFragment settings = openSettings();
        settings.getView().findViewById(R.id.media_location).performClick();
        // The row starts the picker for a result. Its extras are mode 1 and a start path equal to
        // the currently stored file path.
        Intent pick = shadowOf(settings.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("nononsense.intent.MODE", -1));
        assertEquals(AppPrefs.getFilePath(), pick.getStringExtra("nononsense.intent.START_PATH"));
        // The picker itself opens with its folder list.
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(picker.isFinishing());
        assertTrue(picker.findViewById(android.R.id.list).isShown());

        // The picker answers with a URI of the app's FileProvider ("root" paths).
        File folder = new File(settings.getActivity().getFilesDir(), "Songs");
        folder.mkdirs();
        Uri picked = FileProvider.getUriForFile(settings.getActivity(),
                settings.getActivity().getPackageName() + ".provider", folder);
        // Delivers the picked URI directly to the fragment as the result for request code 102.
        settings.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(picked));
        // The label and the stored path both equal the folder's canonical path, so the URI was
        // turned back into a file path.
        assertEquals(folder.getCanonicalPath(), settings.mediaLocationText.getText().toString());
        assertEquals(folder.getCanonicalPath(), AppPrefs.getFilePath());
    }
}
