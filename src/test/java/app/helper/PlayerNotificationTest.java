/*
 * Checks when PlayerNotification shows its floating bubble after the player activity closes, and
 * that the bubble's play/pause button drives StarrySky. Each test starts playback with playFrom,
 * opens and closes MusicPlayerActivity through close, and then reads bubbleView. Two conditions
 * decide whether the bubble appears: the overlay permission, set through ShadowSettings, and
 * whether playback is running.
 */
package app.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlevan.musicplayer.PlaybackStart;
import com.lanlevan.musicplayer.ui.activitys.MusicPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import com.lzx.starrysky.StarrySky;

/** The floating bubble player that stands in for the player screen once it is closed. */
@RunWith(RobolectricTestRunner.class)
public class PlayerNotificationTest extends PlaybackStart {

    static void close(org.robolectric.android.controller.ActivityController<?> screen) {
        // Walks the activity through its teardown callbacks in order, then runs what they posted.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bubbleAppearsWhenThePlayerScreenClosesWhilePlaying() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        playFrom(0);
        close(start(MusicPlayerActivity.class));
        // With the overlay allowed and music playing, closing the screen shows the bubble.
        assertTrue(PlayerNotification.getInstance().bubbleView.isShown());

        PlayerNotification.getInstance().onPlayPauseClicked();
        ShadowLooper.idleMainLooper();
        assertTrue(StarrySky.with().isPaused());
        PlayerNotification.getInstance().onPlayPauseClicked();
        // The resume can complete later than the click, so the inherited until polls for it.
        until(() -> StarrySky.with().isPlaying());

        start(MusicPlayerActivity.class);
        // Opening the player screen again hides the bubble.
        assertFalse(PlayerNotification.getInstance().bubbleView.isShown());
    }

    @Test
    public void noBubbleWhenPausedOrWithoutTheOverlayPermission() throws Exception {
        playFrom(0);
        close(start(MusicPlayerActivity.class));
        // The overlay permission is not granted yet, so no bubble shows even while music plays.
        assertFalse(PlayerNotification.getInstance().bubbleView.isShown());

        ShadowSettings.setCanDrawOverlays(true);
        StarrySky.with().pauseMusic();
        close(start(MusicPlayerActivity.class));
        // The permission is granted but playback is paused, so still no bubble shows.
        assertFalse(PlayerNotification.getInstance().bubbleView.isShown());
    }
}
