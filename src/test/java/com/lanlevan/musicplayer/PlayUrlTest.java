/*
 * Tests MusicApp's handling around each song through the mini player bar on MainActivity. The
 * first test gives a song an empty URL and an online source, so the play-URL interceptor must
 * resolve it and fails. The other tests make ShadowMediaPlayer reject a file, alone or right after
 * a slow-preparing song, and check the error toast, the cleared URL and the spinner.
 */
package com.lanlevan.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MainActivity;
import com.lanlevan.musicplayer.ui.widget.MusicPlayerMiniView;
import com.lzx.starrysky.SongInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.lzx.starrysky.StarrySky;

/** MusicApp's part before and during each song: its play-URL interceptor and playback listener. */
@RunWith(RobolectricTestRunner.class)
public class PlayUrlTest extends PlaybackStart {

    @Test
    public void aSongWhoseUrlCannotBeResolvedIsNotPlayed() throws Exception {
        MusicPlayerMiniView bar = start(MainActivity.class).get().findViewById(R.id.mini_player);
        SongInfo online = songs.get(0);
        // An empty URL forces the interceptor to resolve one before playback.
        online.setSongUrl("");
        // An online source: source tags are hidden strings, all "" here.
        online.source = "";
        // playFrom is not used, because it waits for playback that never starts here.
        StarrySky.with().playMusic(songs, 0);
        String failed = text(R.string.parse_fail);
        // The spinner shown while resolving goes once it failed.
        until(() -> failed.equals(ShadowToast.getTextOfLatestToast()) && bar.loadingProgressBar.getVisibility() == View.GONE);
        assertFalse(StarrySky.with().isPlaying());
        // No song becomes the now-playing one when resolving fails.
        assertNull(StarrySky.with().getNowPlayingSongInfo());
        assertEquals(View.VISIBLE, bar.playArea.getVisibility());
    }

    @Test
    public void aFileTheDeviceCannotPlayEndsInTheErrorToast() throws Exception {
        MusicPlayerMiniView bar = start(MainActivity.class).get().findViewById(R.id.mini_player);
        SongInfo broken = songs.get(1);
        // ShadowMediaPlayer throws this IOException when the song's path is given as a data
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.songUrl), new IOException("unreadable"));
        StarrySky.with().playMusic(songs, 1);
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(text(R.string.play_error), ShadowToast.getTextOfLatestToast());
        assertFalse(StarrySky.with().isPlaying());
        // Cleared, so the next try resolves the URL again.
        assertEquals("", broken.songUrl);
        // The play/pause button falls back to the play icon once playback has failed.
        assertEquals(R.drawable.ic_play, icon(bar.playPauseButton));
    }

    @Test
    public void aSongThatFailsWhileTheOneBeforeStillBuffersLeavesNoSpinner() throws Exception {
        MusicPlayerMiniView bar = start(MainActivity.class).get().findViewById(R.id.mini_player);
        // Song 0 takes five seconds to prepare; song 1 can't be read.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs.get(0).songUrl), new ShadowMediaPlayer.MediaInfo(600_000, 5_000));
        ShadowMediaPlayer.addException(DataSource.toDataSource(songs.get(1).songUrl), new IOException("unreadable"));
        StarrySky.with().playMusic(songs, 0);
        // Song 0 is the current song here but still preparing, so its spinner is not yet due.
        until(() -> songs.get(0).equals(StarrySky.with().getNowPlayingSongInfo()));
        // Skipped on at once, before the buffering spinner of song 0 was due.
        bar.nextButton.performClick();
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(text(R.string.play_error), ShadowToast.getTextOfLatestToast());
        // One more second of looper time lets any delayed spinner work from song 0 run; the
        // spinner must stay hidden.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.loadingProgressBar.getVisibility());
    }
}
