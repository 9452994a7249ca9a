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
        PlayPauseView playPauseView2 = this.playPauseView;
        // Once past 90, the angle advances by one degree per frame and wraps at 360.
        if ((playPauseView2.rotationProgress = (Float) valueAnimator.getAnimatedValue()) >= 90.0f
                && (playPauseView2.rotationAngle += 1.0f) >= 360.0f) {
            // Resetting to zero keeps the angle below 360.
            playPauseView2.rotationAngle = 0.0f;
        }
        playPauseView2.invalidate();
    }
}
