/*
 * Draws a filled amber circle centered in the view and animates the view's own alpha and scale to
 * make it pulse. The view starts fully transparent, so nothing shows until startAnimation() runs.
 * The AnimatorSet is public so its owner can cancel it.
 */
package com.lormerel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small sparkle beside a star of the rate dialog: a dot that pulses while animating.
 */
public class StarPointView extends View {
    /**
     * Created on the first start; kept so it can be cancelled from outside.
     */
    public AnimatorSet animator;
    /**
     * Set on the first start and not cleared here, so later calls to startAnimation() return
     * early.
     */
    public boolean animating;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StarPointView(Context context) {
        this(context, null);
    }

    public StarPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opaque amber, given as a packed ARGB value.
        paint.setColor(0xFFFFD54F);
        // Hidden until the pulse starts, because the alpha animation begins at 0.
        setAlpha(0f);
    }

    /** Pulses the sparkle until the animator is cancelled. */
    public void startAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        // Each 900 ms cycle fades in while growing from 0.4 to 1.2 times its size, then fades out
        // while shrinking back.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.4f, 1.2f, 0.4f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.4f, 1.2f, 0.4f);
        for (ObjectAnimator a : new ObjectAnimator[]{alpha, scaleX, scaleY}) {
            // Set on each child because AnimatorSet itself has no repeat count.
            a.setRepeatCount(ObjectAnimator.INFINITE);
        }
        animator = new AnimatorSet();
        // The set's duration overrides each child's own duration, so all three stay in step.
        animator.setDuration(900L);
        animator.playTogether(alpha, scaleX, scaleY);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle fills the smaller side, so a non-square view still shows a round dot.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
