/*
 * Drives MusicPlayerActivity's player page with PlaybackStart's three ten-minute songs. Buttons
 * are clicked and the looper clock is advanced to move playback forward; the player's state and
 * the page's text, icons and toasts are then asserted. The tests cover transport controls and
 * progress, the repeat-mode cycle with song end, and the equalizer launch from the player menu.
 */
package com.lanlevan.musicplayer.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lanlevan.musicplayer.PlaybackStart;
import com.lanlevan.musicplayer.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.helper.MusicUtils;
import app.helper.PlayerMenuListener;
import app.player.lyric.PlayerFragment;
import com.lzx.starrysky.StarrySky;

/** The player screen: its controls, repeat modes, progress, and the equalizer from its menu. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest extends PlaybackStart {

    PlayerFragment open() {
        // Page 0 of the pager is the player fragment.
        return (PlayerFragment) start(MusicPlayerActivity.class).get().pagerAdapter.getItem(0);
    }

    @Test
    public void controlsDriveThePlayerAndShowItsProgress() throws Exception {
        playFrom(0);
        PlayerFragment player = open();
        assertEquals("Song 0", player.songNameView.getText().toString());
        assertEquals("Artist 0", player.artistView.getText().toString());
        long before = StarrySky.with().getPlayingPosition();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds of looper time must move the seek bar at least 2 000 ms past the earlier
        // position. The one-second margin allows for the progress update interval.
        assertTrue(player.seekBar.getProgress() >= before + 2_000);
        assertEquals(MusicUtils.formatDuration(player.seekBar.getProgress()), player.currentTimeView.getText().toString());
        // 600 000 ms formats as 10:00.
        assertEquals("10:00", player.totalTimeView.getText().toString());

        // The same view toggles playback: the first click pauses, the second resumes.
        player.playPauseView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StarrySky.with().isPaused());
        player.playPauseView.performClick();
        playing(0);

        player.nextButton.performClick();
        playing(1);
        assertEquals("Song 1", player.songNameView.getText().toString());
        player.previousButton.performClick();
        playing(0);
        assertEquals("Song 0", player.songNameView.getText().toString());
        // At the first song, previous only shows the start-of-queue toast; song 0 stays current.
        player.previousButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(text(R.string.start_of_queue), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatButtonCyclesTheModesAndRepeatOnePlaysTheSongAgain() throws Exception {
        playFrom(0);
        PlayerFragment player = open();
        // The first mode's icon is ic_repeat, the same icon repeat-all shows below.
        assertEquals(R.drawable.ic_repeat, icon(player.repeatButton));
        player.repeatButton.performClick();
        assertEquals(text(R.string.playmode_repeat_one), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_one, icon(player.repeatButton));

        // The song ends and starts again; the second time under the mode MusicApp sets from the
        // stored one as each song starts.
        ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES);
        playing(0);
        ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES);
        playing(0);

        // The cycle runs repeat-one, shuffle, repeat-all, each shown by a toast and its icon.
        player.repeatButton.performClick();
        assertEquals(text(R.string.playmode_shuffle), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_shuffle, icon(player.repeatButton));
        player.repeatButton.performClick();
        assertEquals(text(R.string.playmode_repeat_all), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat, icon(player.repeatButton));
        // In order: the last song ends the queue.
        player.nextButton.performClick();
        playing(1);
        player.nextButton.performClick();
        playing(2);
        // Under repeat-all the third song ends the queue. The player goes idle but keeps song 2 as
        // its now-playing song.
        ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES);
        ShadowLooper.idleMainLooper();
        assertTrue(StarrySky.with().isIdle());
        assertEquals(songs.get(2), StarrySky.with().getNowPlayingSongInfo());
    }

    @Test
    public void equalizerFromThePlayerMenuOpensOnThePlayersAudioSession() throws Exception {
        playFrom(0);
        MusicPlayerActivity activity = start(MusicPlayerActivity.class).get();
        // The item the user picks in the popup of likeButton, handled as PlayerFragment hands it on.
        new PlayerMenuListener(songs.get(0), activity).onMenuItemClick(new RoboMenuItem(R.id.action_open_equalizer));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The equalizer is started with the very intent the menu produced, so the extras under
        // test are the real ones.
        EqualizerActivity equalizer = Robolectric.buildActivity(EqualizerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment fragment = equalizer.getSupportFragmentManager().findFragmentById(R.id.eqContent);
        // The fragment's audio_session_id argument must equal the player's current session id.
        assertEquals(StarrySky.with().getAudioSessionId(), fragment.getArguments().getInt("audio_session_id"));
        assertTrue(fragment.isAdded() && !equalizer.isFinishing());
    }
}
