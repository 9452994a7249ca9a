/*
 * One progress tick for the player screen. The TimerTaskManager in PlayerFragment runs it between
 * startToUpdateProgress and stopToUpdateProgress. Each run copies StarrySky's position and
 * duration into the seek bar and time labels, and passes the position to the lyric view so its
 * current line follows playback.
 */
package app.player.lyric;

import com.lanlevan.musicplayer.ui.activitys.MusicPlayerActivity;

import app.helper.MusicUtils;
import com.lzx.starrysky.StarrySky;

import me.wcy.lrcview.LrcView;

public final class ProgressUpdateTask implements Runnable {

    public final PlayerFragment player;

    public ProgressUpdateTask(PlayerFragment player) {
        this.player = player;
    }

    @Override
    public final void run() {
        long position = StarrySky.with().getPlayingPosition();
        long duration = StarrySky.with().getDuration();

        // The int max is compared with the long duration, and both the max and the total text are
        // rewritten only when they differ, such as when a new song's length becomes known.
        if (player.seekBar.getMax() != duration) {
            player.seekBar.setMax((int) duration);
            player.totalTimeView.setText(MusicUtils.formatDuration(duration));
        }

        LyricFragment fragment = (LyricFragment) ((MusicPlayerActivity) player._mActivity).pagerAdapter.getItem(1);

        // The lyric time is updated only while that page is attached and its LrcView is bound.
        if (fragment.isAdded()) {

            LrcView lrcView = fragment.lrcView;

            if (lrcView != null) {
                lrcView.updateTime(position);
            }

        }

        player.currentTimeView.setText(MusicUtils.formatDuration(position));
        player.seekBar.setProgress((int) position);
    }
}
