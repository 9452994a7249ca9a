/*
 * Animator listener that copies each animated float value into the play/pause view's progress and
 * redraws it, so the drawing follows the animation frame by frame.
 */
package app.player.ui;

import android.animation.ValueAnimator;

import com.lanlevan.musicplayer.ui.widget.PlayPauseView;

public final class PlayProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlayPauseView playPauseView;

    public PlayProgressListener(PlayPauseView playPauseView) {
        this.playPauseView = playPauseView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        playPauseView.progress = (Float) valueAnimator.getAnimatedValue();
        playPauseView.invalidate();
    }
}
