package com.lanlevan.musicplayer.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class MyLoadingProgressBar extends AppCompatImageView {

    public ObjectAnimator rotationAnimator;

    public MyLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }

    /**
     * Each VISIBLE call builds and starts a new 800 ms turn that decelerates on every lap. Any
     * other visibility cancels the current animator.
     * A VISIBLE call first cancels the animator already turning, so only one ever runs.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }
            rotationAnimator = ObjectAnimator.ofFloat(this, "Rotation", 0, 360);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotationAnimator.setDuration(800);
            rotationAnimator.setInterpolator(new DecelerateInterpolator());
            rotationAnimator.start();
        } else if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }
}
