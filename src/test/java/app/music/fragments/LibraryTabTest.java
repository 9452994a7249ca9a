/*
 * Drives the main activity under Robolectric to its last bottom-navigation page and checks the
 * Library tab against a song file written into the download folder. The @Before method writes a
 * 16-byte .mp3 and a text file, and gives every shadowed media player a fixed duration. It then
 * builds the activity, waits for the section list and taps the last navigation item; each test
 * works from the shared activity, controller and sections fields. Helpers open the
 * downloaded-songs section, tap entries of the latest popup menu, fill in the playlist name dialog
 * and count content-resolver inserts. The @After method tears the activity down, empties the
 * download folder and clears StarrySky's static control field, so the next test starts with no
 * player left over.
 */
package app.music.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanlevan.musicplayer.FreshStart;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import ads.NativeAdManager;
import app.helper.AppPrefs;
import app.helper.PrefsHolder;
import com.lzx.starrysky.StarrySky;

/** The Library tab as the user reaches it: main screen, last bottom item, with songs saved in the download folder. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest extends FreshStart {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private File song;
    /**
     * The Library page's section list; its first row is the section that openDownloadedSongs
     * clicks.
     */
    private RecyclerView sections;

    @Before
    public void saveASongAndOpenTheTab() throws Exception {
        // Every hidden key is "" here: MusicApp's int under "" breaks the download folder's string under "".
        PrefsHolder.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().remove("").commit();
        // Files are written into the folder the app reads downloads from, so the section under
        // test lists them.
        File dir = new File(AppPrefs.getDownloadDir());
        song = new File(dir, "Paper Boats - Aurora Lane.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            // Sixteen zero bytes are written, so the file exists with content; the media info
            // provider below supplies the duration instead of the bytes.
            out.write(new byte[16]);
        }
        // An empty non-audio file beside the song, so the list tests can show that only the .mp3
        // becomes a row.
        new File(dir, "lyrics.txt").createNewFile();
        // Every source given to a shadowed MediaPlayer reports 600000 ms (ten minutes) and a
        // preparation delay of 0, so playback can start without decoding the file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));

        // setup() runs the activity through create, start, resume and visible, in that order,
        // before the views are read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // All pages are made with the main screen: the Library page loads its sections then.
        sections = activity.findViewById(R.id.recycler_view);
        // The test goes on only once the section list has laid out its single row, which the title
        // checks and the section click rely on.
        waitFor("the screen", () -> sections.getChildCount() == 1);
        BottomNavigationView bar = activity.findViewById(R.id.navigation2);
        Menu items = bar.getMenu();
        // The last menu item is the Library tab. Its id finds the item view inside the bar, and
        // clicking that view goes through the bar's own selection handling.
        bar.findViewById(items.getItem(items.size() - 1).getItemId()).performClick();
        // The page index the tap saves lands under "" too; drop it so the download folder reads again.
        PrefsHolder.getInstance(activity).prefs.edit().remove("").commit();
    }

    @After
    public void closeTheApp() throws Exception {
        if (controller != null) {
            // Runs the rest of the lifecycle, so the activity lets go of what it holds before the
            // next test builds a new one.
            controller.pause().stop().destroy();
        }
        // Deletes the song, the text file and anything the app wrote there, so no test sees
        // another test's files.
        for (File file : song.getParentFile().listFiles()) {
            file.delete();
        }
        // StarrySky keeps its player in a static field named control. Setting it to null by
        // reflection stops a player from one test carrying into the next.
        java.lang.reflect.Field player = StarrySky.class.getDeclaredField("control");
        player.setAccessible(true);
        player.set(null, null);
    }

    /**
     * row is an index among the list's laid-out child views, not an adapter position.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    private RecyclerView openDownloadedSongs() throws InterruptedException {
        // Clicks the first section, which theTabShowsTheDownloadedSongsSection shows is the
        // downloaded-songs one. It then waits for that fragment to be on top and for its list to
        // show the single song.
        sections.getChildAt(0).performClick();
        waitFor("the screen", () -> activity.getTopFragment() instanceof SectionSongsFragment);
        View screen = ((SectionSongsFragment) activity.getTopFragment()).getView();
        RecyclerView songs = screen.findViewById(R.id.playlist_rv);
        waitFor("the screen", () -> songs.getChildCount() == 1);
        return songs;
    }

    /** Taps an item of the popup menu shown last (the song menu). */
    private static void tapMenuItem(int id) {
        // The latest popup's content is descended through first children until the ListView of
        // menu entries is reached.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        while (!(content instanceof ListView)) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        ListView list = (ListView) content;
        // Each entry is the MenuItem itself, so matching its id finds the row. performItemClick
        // passes the id as the row id, and idling the main looper runs what the click posted.
        for (int i = 0; i < list.getCount(); i++) {
            if (((android.view.MenuItem) list.getItemAtPosition(i)).getItemId() == id) {
                list.performItemClick(null, i, id);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no entry has the id, so the test fails instead of going on with
        // nothing clicked.
        fail("no such menu item");
    }

    private static void nameThePlaylist(String name) {
        // Takes the latest dialog to be the MaterialDialog with a text input that asked for the
        // name; the positive button submits the typed text.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static int inserts() {
        // Counts every insert made through the shadowed content resolver during this test,
        // whatever the URI.
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size();
    }

    @Test
    public void theTabShowsTheDownloadedSongsSection() throws Exception {
        ViewPager pager = activity.findViewById(R.id.main_viewpager);
        // The pager's current item is its last page, matching the tap on the last bottom item.
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.home_cloud_songs), title(sections, 0));
    }

    @Test
    public void aSectionListsItsSongsAndARowPlays() throws Exception {
        RecyclerView songs = openDownloadedSongs();
        Toolbar toolbar = activity.getTopFragment().getView().findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.home_cloud_songs), toolbar.getTitle());
        // The text file next to it is no song.
        assertEquals("Paper Boats - Aurora Lane", title(songs, 0));

        // Tapping the row starts playback. The test waits until StarrySky reports playing, then
        // checks that the song id is the file's absolute path.
        songs.getChildAt(0).performClick();
        waitFor("the screen", () -> StarrySky.with().isPlaying());
        assertEquals(song.getAbsolutePath(), StarrySky.with().getNowPlayingSongId());
    }

    @Test
    public void shuffleAllPlaysTheSection() throws Exception {
        openDownloadedSongs();
        Toolbar toolbar = activity.getTopFragment().getView().findViewById(R.id.toolbar);
        // performIdentifierAction runs the toolbar item's handler as if it were tapped; with one
        // song, shuffle can only start that song.
        toolbar.getMenu().performIdentifierAction(R.id.menu_shuffle_all, 0);
        waitFor("the screen", () -> StarrySky.with().isPlaying());
        assertEquals(song.getAbsolutePath(), StarrySky.with().getNowPlayingSongId());
    }

    @Test
    public void reopeningTheSongsLeavesTheNativeAdLoadsRunning() throws Exception {
        // The list asks for a native ad each time it loads; none has come, so loads are running.
        openDownloadedSongs();
        // Remembers the ad managers from the first opening; assertSame after the second opening
        // shows that neither was replaced.
        NativeAdsManager primary = NativeAdManager.primaryNativeAds;
        NativeAdsManager backup = NativeAdManager.backupNativeAds;
        // Back pops the section screen; idling lets the pop finish before the fragment check.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.getTopFragment() instanceof SectionSongsFragment);
        openDownloadedSongs();
        assertSame(primary, NativeAdManager.primaryNativeAds);
        assertSame(backup, NativeAdManager.backupNativeAds);
    }

    @Test
    public void theButtonCreatesAPlaylist() throws Exception {
        // The floating button opens the name dialog; idling shows it before nameThePlaylist takes
        // the latest dialog.
        activity.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        nameThePlaylist("Road trip");
        waitFor("the screen", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.playlist_created), ShadowToast.getTextOfLatestToast());
        // The playlist row goes to the playlists' table (at a hidden address, so the tab can't list it).
        assertEquals(1, inserts());
    }

    @Test
    public void aBlankNameCreatesNoPlaylist() throws Exception {
        activity.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        // A whitespace-only name is submitted, and neither a toast nor an insert should follow.
        nameThePlaylist("   ");
        // Sleeping and then idling gives any background work time to post back before the negative
        // checks.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, inserts());
    }

    @Test
    public void theSongMenuAddsTheSongToANewPlaylist() throws Exception {
        RecyclerView songs = openDownloadedSongs();
        // The row's icon opens the song menu as a popup, which tapMenuItem then reads.
        songs.getChildAt(0).findViewById(R.id.icon).performClick();
        // Tapping the action_set_ringtone entry opens the playlist chooser dialog checked below.
        tapMenuItem(R.id.action_set_ringtone);
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        // No user playlist can be read (hidden address): the chooser holds only "new playlist".
        assertEquals(1, chooser.getItems().size());
        ViewGroup rows = chooser.getRecyclerView();
        // Dialog list rows are laid out later, so the test waits for the one row before clicking
        // it.
        waitFor("the screen", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        nameThePlaylist("Gym");
        waitFor("the screen", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.added_to) + " Gym", ShadowToast.getTextOfLatestToast());
        // The playlist, then the song in it.
        assertEquals(2, inserts());
    }

    @Test
    public void theSongMenuSharesTheSong() throws Exception {
        RecyclerView songs = openDownloadedSongs();
        songs.getChildAt(0).findViewById(R.id.icon).performClick();
        tapMenuItem(R.id.action_share);
        // The share entry starts a chooser activity that wraps the send intent; the extra text is
        // the song title without its .mp3 extension.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Paper Boats - Aurora Lane", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
