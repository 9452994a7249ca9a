/*
 * Drives MusicEQActivity under Robolectric the way a video row does. open() builds the activity
 * from an Intent that carries a SongInfo made by video() under "song", and it returns only once
 * currentSong.songUrl has been filled, so every later check can read the stream. The tests read
 * the title, the stream URL and the VideoView's play state. They cycle the loop button through the
 * three modes stored in AppPrefs and match each Toast, and they press next on v01 to get the
 * no-next-music Toast. The last test opens the screen with no song, so the activity fills the
 * static MusicEQActivity.playList from StarrySky's queue, and it empties that queue again in a
 * finally block.
 */
package com.lanlevan.musicplayer.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanlevan.musicplayer.FreshStart;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.videoplayer.player.VideoView;

import app.helper.AppPrefs;
import app.helper.PrefsHolder;
import com.lzx.starrysky.StarrySky;

/** The video screen (MusicEQActivity) playing a catalog video, as a video row opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest extends FreshStart {

    /** A video row's song, as the video genre list builds it from the catalog. */
    public static SongInfo video(String id, String title) {
        // Both the song id and the page URL are the same watch URL built from id, so "v02" gives a
        // URL ending in "?v=v02" for both; the title is the only other field set.
        SongInfo song = new SongInfo();
        song.source = "vidseo_ymsic_music";
        song.setSongId("https://video.invalid/watch?v=" + id);
        song.setPageUrl("https://video.invalid/watch?v=" + id);
        song.setSongName(title);
        return song;
    }

    static MusicEQActivity open(SongInfo song) throws Exception {
        // The song travels in the Intent's "song" extra; the last test leaves the extra out to
        // reach the no-song path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicEQActivity.class).putExtra("song", song);
        // setup() takes the activity through create, start and resume before returning, so
        // onCreate has run and the views the tests read are in place.
        MusicEQActivity activity = Robolectric.buildActivity(MusicEQActivity.class, intent).setup().get();
        // The songs video() builds carry no songUrl, so open() polls until the activity has filled
        // one; otherwise a check such as endsWith would meet null.
        waitFor("the stream", () -> activity.currentSong.songUrl != null);
        return activity;
    }

    static boolean ended(MusicEQActivity activity) {
        // Only STATE_PLAYBACK_COMPLETED counts as ended; a paused, failed or still preparing
        // player reads as not ended.
        return activity.videoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED;
    }

    @Test
    public void aCatalogVideoPlaysToItsEnd() throws Exception {
        MusicEQActivity activity = open(video("v02", "Paper Boats"));
        assertEquals("Paper Boats", activity.titleView.getText().toString());
        // v02's resolved stream is expected to end in tone-b.wav; open() has already waited for
        // songUrl, so endsWith is never called on null here.
        assertTrue(activity.currentSong.songUrl.endsWith("tone-b.wav"));
        waitFor("the end of the video", () -> ended(activity));
    }

    @Test
    public void loopButtonCyclesItsModesAndRepeatOneLoops() throws Exception {
        MusicEQActivity activity = open(video("v01", "Morning Light"));
        // Indexed by loop mode: 0 is loop_all, 1 is repeat_one and 2 is shuffle_on, so tips[next]
        // is the Toast a click must show.
        int[] tips = {R.string.loop_all, R.string.repeat_one, R.string.shuffle_on};
        // Three clicks walk the whole cycle from whatever mode the prefs hold, so each mode and
        // its Toast is checked once, and the mode ends where it began.
        for (int i = 0; i < 3; i++) {
            // The expected mode wraps after 2: from 2, (2 + 1) % 3 gives 0 and the loop_all tip.
            int next = (AppPrefs.getLoopMode() + 1) % 3;
            activity.loopButton.performClick();
            assertEquals(next, AppPrefs.getLoopMode());
            assertEquals(activity.getString(tips[next]), ShadowToast.getTextOfLatestToast());
        }
        // Repeat-one is mode 1; with a cycle of three, this loop clicks at most twice.
        while (AppPrefs.getLoopMode() != 1) {
            activity.loopButton.performClick();
        }
        // The next video screen repeats its 250 ms video: a second later it hasn't ended.
        MusicEQActivity again = open(video("v01", "Morning Light"));
        // Each step idles the main looper 10 ms and sleeps 10 ms of real time, so over 100 steps
        // both clocks move on by about one second together, rather than the looper jumping a whole
        // second at once.
        for (int step = 0; step < 100; step++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Not ended and still playing means repeat-one restarted the video instead of completing
        // it; a paused player would fail the second check.
        assertFalse(ended(again));
        assertTrue(again.videoView.isPlaying());
    }

    @Test
    public void nextOnTheLastVideoSaysThereIsNone() throws Exception {
        MusicEQActivity activity = open(video("v01", "Morning Light"));
        activity.nextButton.performClick();
        // Idling runs the work the click posted, including its Toast, before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.msg_no_next_music), ShadowToast.getTextOfLatestToast());
        // The unchanged title shows the click did not switch videos.
        assertEquals("Morning Light", activity.titleView.getText().toString());
    }

    @Test
    public void withoutASongItListsTheQueuesVideosAndNextPlaysTheFirst() throws Exception {
        // Every hidden key is "" here: MusicApp's int under "" would be read as the loop mode.
        PrefsHolder.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().remove("").commit();
        // The player's queue holds two videos, but no song has been played yet.
        StarrySky.with().updatePlayList(Arrays.asList(video("v01", "Morning Light"), video("v02", "Paper Boats")));
        // The finally empties the player's queue whether or not an assertion fails, so these two
        // videos don't stay queued for the code that runs afterwards.
        try {
            // With no "song" extra, the activity starts with no current song and builds its list
            // from the queue.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicEQActivity.class);
            MusicEQActivity activity = Robolectric.buildActivity(MusicEQActivity.class, intent).setup().get();
            // playList is static; its two entries are the queued videos in order, with Morning
            // Light at index 0.
            assertEquals(2, MusicEQActivity.playList.size());
            // With nothing played yet, next is expected to start the list's first entry, not the
            // second.
            activity.nextButton.performClick();
            assertEquals("Morning Light", activity.titleView.getText().toString());
            // The 250 ms video may end, and the next one start, before a check sees its stream.
            waitFor("the stream", () -> MusicEQActivity.playList.get(0).songUrl != null);
        } finally {
            StarrySky.with().updatePlayList(new ArrayList<>());
        }
    }
}
