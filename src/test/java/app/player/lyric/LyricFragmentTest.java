/*
 * Tests the lyrics tab of MusicPlayerActivity on top of PlaybackStart's queue of three playable
 * songs. The shown helper reads what LrcView actually draws by handing it a Canvas that records
 * drawText calls, so assertions check visible text rather than fragment state. The first test
 * seeds the lyrics cache, then advances the main looper's clock so the highlighted line moves. The
 * second test switches between sources, opens the access gate through AppSettings, and drives the
 * edit dialog so that saving starts a second lyrics search.
 */
package app.player.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;

import com.lanlevan.musicplayer.PlaybackStart;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MusicPlayerActivity;
import com.lzx.starrysky.SongInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.helper.LyricsManager;
import app.helper.PrefsHolder;
import app.music.net.AppSettings;
import me.wcy.lrcview.LrcView;

/** The lyrics tab of the player screen. */
@RunWith(RobolectricTestRunner.class)
public class LyricFragmentTest extends PlaybackStart {

    /** What the lyrics view draws: its highlighted line, or else its label. */
    static String shown(LrcView view) {
        StringBuilder label = new StringBuilder();
        // A one-element array lets the anonymous Canvas assign the result, since a captured local
        // must be effectively final.
        String[] current = {null};
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Gray paint is taken as the label, such as the no-lyrics message. Any other
                // colour counts as the highlighted line, and a later non-gray call overwrites an
                // earlier one.
                if (paint.getColor() == Color.GRAY) {
                    label.append(text);
                } else {
                    current[0] = text;
                }
            }
        });
        // The label is returned only when no non-gray text was drawn, and it is an empty string if
        // nothing was drawn at all.
        return current[0] != null ? current[0] : label.toString();
    }

    LyricFragment open() {
        // Page 1 of the pager is the lyrics tab. start has already set up the activity and idled
        // the looper, so the fragment exists.
        return (LyricFragment) start(MusicPlayerActivity.class).get().pagerAdapter.getItem(1);
    }

    @Test
    public void lyricsOfThePlayingSongFollowPlayback() throws Exception {
        SongInfo song = songs.get(0);
        song.source = "xmsi_music";
        song.lyrics = "https://lyrics.invalid/song0.lrc";
        // Fetched before: the app's own lyrics cache holds the file.
        LyricsManager.saveLyricsFile("[00:00.00]First line\n[05:00.00]Second line\n[09:30.00]Last line",
                String.valueOf(song.lyrics.hashCode()));
        // The file is saved under the decimal hash code of the lyrics URL, so this test depends on
        // playback looking the lyrics up under that same name instead of fetching the URL.
        playFrom(0);
        LyricFragment lyrics = open();
        until(() -> "First line".equals(shown(lyrics.lrcView)));
        // Five minutes of looper time reach the [05:00.00] stamp but not [09:30.00], so the middle
        // line must be highlighted.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertEquals("Second line", shown(lyrics.lrcView));
    }

    @Test
    public void eachSourceShowsItsLyricsOrTheirLackAndAFailedSearchCanBeRetried() throws Exception {
        songs.get(1).source = "jamesdndo_music";
        songs.get(1).lyrics = "Plain lyric text";
        playFrom(1);
        LyricFragment lyrics = open();
        // For this source the lyrics field is shown as plain text in titleView, and the
        // timed-lyrics container stays hidden.
        assertEquals("Plain lyric text", lyrics.titleView.getText().toString());
        assertEquals(View.VISIBLE, lyrics.titleView.getVisibility());
        assertEquals(View.GONE, lyrics.lrcContainer.getVisibility());

        // Other sources are searched online only behind the access gate.
        playFrom(0);
        // Song 0 keeps its default source and the gate is still closed, so no search runs and only
        // the no-lyrics label is drawn.
        assertEquals(text(R.string.no_lyrics), shown(lyrics.lrcView));
        assertEquals(View.GONE, lyrics.lrcContainer.getVisibility());
        assertEquals(View.GONE, lyrics.detailButton.getVisibility());

        AppSettings.getInstance().setTrial(true);
        // The flag is stored under "" too, where the play mode is read as an int; it stays set.
        PrefsHolder.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().remove("").commit();
        // A new player screen is started after the gate opens, so its lyrics tab is built under
        // the open setting.
        lyrics = open();
        // lyrics is reassigned above, so the lambdas below need this effectively final copy.
        LyricFragment tab = lyrics;
        // The detail button appears once the online search has ended without lyrics; nothing is
        // reachable in the test.
        until(() -> tab.detailButton.getVisibility() == View.VISIBLE);
        lyrics.detailButton.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.edit_title);
        // The dialog is prefilled with the playing song's title and artist.
        assertEquals("Song 0", title.getText().toString());
        assertEquals("Artist 0", ((EditText) dialog.findViewById(R.id.edit_artist)).getText().toString());
        title.setText("Song 0 (live)");
        // The running task is kept only for an identity check after saving.
        Object firstSearch = LyricsManager.currentTask;
        dialog.findViewById(R.id.action_save).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // A different task object proves that saving started a new search instead of leaving the
        // old one in place.
        assertNotSame(firstSearch, LyricsManager.currentTask);
        // Nothing is reachable here, so the new search fails too and offers the link again.
        until(() -> tab.detailButton.getVisibility() == View.VISIBLE);
    }
}
