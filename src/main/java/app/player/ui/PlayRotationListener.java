package app.player.ui;

import android.animation.ValueAnimator;

import com.lanlevan.musicplayer.ui.widget.PlayPauseView;

public final class PlayRotationListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlayPauseView playPauseView;

    public PlayRotationListener(PlayPauseView playPauseView) {
        this.playPauseView = playPauseView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // rotationProgress is stored before the test, so it updates on every frame, even below 90.
        // Once past 90, the angle advances by one degree per frame and wraps at 360.
        if ((playPauseView.rotationProgress = (Float) valueAnimator.getAnimatedValue()) >= 90.0f
                && (playPauseView.rotationAngle += 1.0f) >= 360.0f) {
            // Resetting to zero keeps the angle below 360.
            playPauseView.rotationAngle = 0.0f;
        }
        playPauseView.invalidate();
    }
}
