/*
 * Runnable that copies StarrySky's current playback position and duration onto the mini player's
 * progress bar each time it runs.
 */
package app.player.ui;

import com.lanlevan.musicplayer.ui.widget.MusicPlayerMiniView;

public final class MiniPlayerProgressTask implements Runnable {
    public final MusicPlayerMiniView miniView;

    public MiniPlayerProgressTask(MusicPlayerMiniView miniView) {
        this.miniView = miniView;
    }

    @Override
    public final void run() {
        long position = com.lzx.starrysky.StarrySky.with().getPlayingPosition();
        long duration = com.lzx.starrysky.StarrySky.with().getDuration();
        // The max is reset only when it differs from the duration, so a new track rescales the bar
        // before the progress is set.
        if (miniView.progressBar.getMax() != duration) {
            miniView.progressBar.setMax((int) duration);
        }
        miniView.progressBar.setProgress((int) position);
    }
}
