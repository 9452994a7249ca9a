/*
 * Exercises SongActionSheet shown on a bare Fragmentation activity, and the SongSaver downloads
 * started from it. openSheet shows a sheet for one song. openDownloadDialog marks the user as
 * premium, opens the sheet, taps download and waits until the dialog lists its stream choices.
 * waitForDownload then polls the download folder until the named file exists, and the file's bytes
 * are compared with a file in stubs/media. Every wait uses the inherited waitFor, because streams
 * and downloads finish off the main thread.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanlevan.musicplayer.FreshStart;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.helper.AppPrefs;
import app.helper.PrefsHolder;
import app.music.net.AppSettings;
import app.music.net.SongSaver;
import com.lanlevan.musicplayer.ui.activitys.VideoScreenTest;
import me.yokeyword.fragmentation.SupportActivity;
import com.lzx.starrysky.StarrySky;

/** The song action sheet a video row opens, and the downloads it starts. */
@RunWith(RobolectricTestRunner.class)
public class SongSheetTest extends FreshStart {


    static SongActionSheet openSheet(SongInfo song) {
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class);
        // The theme must be set before setup() creates the activity's views, or the sheet inflates
        // without the app's theme.
        controller.get().setTheme(R.style.AppTheme);
        SupportActivity activity = controller.setup().get();
        ArrayList<SongInfo> list = new ArrayList<>();
        list.add(song);
        // The sheet gets a one-item list that holds the same song it acts on.
        SongActionSheet sheet = SongActionSheet.newInstance(list, song, 1);
        sheet.showSheet(activity.getSupportFragmentManager());
        // Runs the fragment transaction, so the sheet's contentView exists when this returns.
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    /** The download dialog a premium user gets from the sheet, once its streams are listed. */
    static Dialog openDownloadDialog(SongInfo song) throws Exception {
        AppSettings.getInstance().setPremium(true);
        // Every hidden key is "": the premium flag's boolean under "" collides with the download
        // folder's path read under ""; drop it (the flag stays set in memory).
        PrefsHolder.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().remove("").commit();
        SongActionSheet sheet = openSheet(song);
        sheet.contentView.findViewById(R.id.download).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The toggle turns visible once the streams are listed, which happens off the main thread,
        // so a single idle would not be enough.
        waitFor("stream choices", () -> dialog.findViewById(R.id.action_toggle).getVisibility() == View.VISIBLE);
        return dialog;
    }

    static File waitForDownload(String name) throws Exception {
        // Looks in the folder that AppPrefs reports, so the test and the saver agree on where the
        // file lands.
        File file = new File(AppPrefs.getDownloadDir(), name);
        waitFor("download of " + name, file::isFile);
        return file;
    }

    static byte[] catalogFile(String name) throws Exception {
        // The expected bytes are read from the stubs/media catalogue, relative to the working
        // directory.
        return Files.readAllBytes(new File("stubs/media", name).toPath());
    }

    @Test
    public void sheetShowsTheSongAndPlaysIt() {
        SongInfo song = VideoScreenTest.video("v02", "Paper Boats");
        SongActionSheet sheet = openSheet(song);
        assertEquals("Paper Boats", ((TextView) sheet.contentView.findViewById(R.id.title_text)).getText().toString());
        // No ad fills, so the sheet's ad slot stays hidden.
        assertEquals(View.GONE, sheet.contentView.findViewById(R.id.fl_ad).getVisibility());
        sheet.contentView.findViewById(R.id.play).performClick();
        ShadowLooper.idleMainLooper();
        // The player gets the sheet's list to play (its stream lookup then turns on the song's
        // type tag, which is hidden here).
        assertEquals(song.songId, StarrySky.with().getPlayList().get(0).songId);
        // Playing from the sheet also dismisses it.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void downloadSavesTheAudioStreamIntoTheDownloadFolder() throws Exception {
        Dialog dialog = openDownloadDialog(VideoScreenTest.video("v01", "Morning Light"));
        dialog.findViewById(R.id.action_toggle).performClick();
        // The audio stream is saved unless video is chosen, and its bytes must match tone-a.wav
        // exactly.
        File saved = waitForDownload("Morning Light.wav");
        assertArrayEquals(catalogFile("tone-a.wav"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void videoChoiceSavesTheSecondVideoStream() throws Exception {
        Dialog dialog = openDownloadDialog(VideoScreenTest.video("v01", "Morning Light"));
        // Choosing video saves the second stream, tone-b.wav, while the saved file keeps the same
        // .wav name.
        dialog.findViewById(R.id.radio_video).performClick();
        dialog.findViewById(R.id.action_toggle).performClick();
        File saved = waitForDownload("Morning Light.wav");
        assertArrayEquals(catalogFile("tone-b.wav"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aSongWithoutAStreamIsNotSaved() {
        SongInfo song = new SongInfo();
        song.setSongName("Nothing");
        // A SongInfo that has only a name has no stream, so the save reports failure by toast.
        SongSaver.save(song);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }
}
