/*
 * Exercises MusicPlayerMiniView inside MainActivity with PlaybackStart's start, playFrom, playing,
 * until, icon, text and songs. The first test follows the bar from hidden to showing the playing
 * song's title, artist and progress. It then pauses and resumes through the play area, skips with
 * next, and taps the bar to start MusicPlayerActivity. The second test presses next on the song it
 * treats as the queue's last and expects a Toast with playback unchanged. The third posts sticky
 * SongState events straight to EventBus and checks that the loading spinner hides and stops
 * turning.
 */
package com.lanlevan.musicplayer.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lanlevan.musicplayer.PlaybackStart;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MainActivity;
import com.lanlevan.musicplayer.ui.activitys.MusicPlayerActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.playback.SongState;
import com.lzx.starrysky.StarrySky;

/** The mini player bar of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerMiniViewTest extends PlaybackStart {

    @Test
    public void showsThePlayingSongAndDrivesThePlayer() throws Exception {
        MainActivity activity = start(MainActivity.class).get();
        MusicPlayerMiniView bar = activity.findViewById(R.id.mini_player);
        // The bar is hidden while nothing has played yet.
        assertEquals(View.GONE, bar.getVisibility());

        // Once playback starts, the bar must show itself with the first song's title and artist,
        // and the pause icon, since the player is playing.
        playFrom(0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Song 0", bar.titleView.getText().toString());
        assertEquals("Artist 0", bar.artistView.getText().toString());
        assertEquals(R.drawable.ic_pause, icon(bar.playPauseButton));
        // Three seconds of looper time let the bar take the length and move its progress; progress
        // is checked as a lower bound, so any update interval that reached 2_000 within those
        // seconds passes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(600_000, bar.progressBar.getMax());
        assertTrue(bar.progressBar.getProgress() >= 2_000);

        // The play area toggles: from playing, a click pauses, and idling the looper lets the icon
        // switch to play before the checks.
        bar.playArea.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StarrySky.with().isPaused());
        assertEquals(R.drawable.ic_play, icon(bar.playPauseButton));
        // The second click resumes; until waits for isPlaying to turn true before the icon is
        // checked, so the check doesn't race the resume.
        bar.playArea.performClick();
        until(() -> StarrySky.with().isPlaying());
        assertEquals(R.drawable.ic_pause, icon(bar.playPauseButton));

        // next moves to the second song, and playing(1) runs before the title is checked.
        bar.nextButton.performClick();
        playing(1);
        assertEquals("Song 1", bar.titleView.getText().toString());

        // A tap on the bar outside its buttons opens the full player; Robolectric only records the
        // start, so the test reads the recorded Intent's component class.
        bar.performClick();
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextAtTheEndOfTheQueueTellsSoAndKeepsPlaying() throws Exception {
        MainActivity activity = start(MainActivity.class).get();
        MusicPlayerMiniView bar = activity.findViewById(R.id.mini_player);
        // Playback starts at index 2, which this test treats as the end of the queue.
        playFrom(2);
        bar.nextButton.performClick();
        // Idling lets the click's Toast be shown before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(text(R.string.cannot_skip_tip), ShadowToast.getTextOfLatestToast());
        // The title and isPlaying staying unchanged show that the refused skip neither switched
        // nor stopped the song.
        assertEquals("Song 2", bar.titleView.getText().toString());
        assertTrue(StarrySky.with().isPlaying());
    }

    @Test
    public void theSpinnerDoesNotTurnOnceHiddenAfterTwoLoadingStates() throws Exception {
        MusicPlayerMiniView bar = start(MainActivity.class).get().findViewById(R.id.mini_player);
        // As MusicApp posts them for an online song: loading while its URL is looked up, loading
        // again while it buffers, then no longer loading once it plays.
        EventBus.getDefault().postSticky(new SongState(true, true, songs.get(0)));
        // A loading state with a null song must keep the spinner up rather than clear it.
        EventBus.getDefault().postSticky(new SongState(true, false, null));
        // Nothing idles between posting and checking, so the bar is expected to handle each sticky
        // event during postSticky itself.
        assertEquals(View.VISIBLE, bar.loadingProgressBar.getVisibility());
        EventBus.getDefault().postSticky(new SongState(false, false, songs.get(0)));
        assertEquals(View.GONE, bar.loadingProgressBar.getVisibility());
        // Rotation is sampled once the spinner is hidden; two idled seconds must leave it exactly
        // equal (delta 0f), so any animation still turning the hidden view fails the test.
        float rotation = bar.loadingProgressBar.getRotation();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(rotation, bar.loadingProgressBar.getRotation(), 0f);
    }
}
