/*
 * Draws a round play/pause button and animates between its two looks. A progress value from 0 to 1
 * morphs two filled paths from the halves of a play triangle into two pause bars. A separate
 * endless animator turns an arc around the ring while the button shows playing. The listener
 * classes receive the view, write progress and the rotation fields, and the next onDraw reads
 * them. play() and pause() own both animators, and detaching from the window cancels them.
 */
package com.lanlevan.musicplayer.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.player.ui.PlayProgressListener;
import app.player.ui.PlayRotationListener;

/**
 * The round play/pause button of the player screens. {@link #play()} morphs the triangle into the
 * two pause bars and starts an arc turning around the button; {@link #pause()} morphs back and
 * stops the arc. {@link #isPlaying} tells which state the button shows.
 */
public class PlayPauseView extends View {

    /** The state the button shows: true = playing (pause bars). */
    public boolean isPlaying;
    /** 0 = play triangle, 1 = pause bars; set by {@link PlayProgressListener}. */
    public float progress;
    /** Sweep of the turning arc (0..360); set by {@link PlayRotationListener}. */
    public float rotationProgress;
    /** Start angle of the turning arc. */
    public float rotationAngle;

    /**
     * Replaced on every state change; the previous one is cancelled first so two morphs never
     * fight over progress.
     */
    public ValueAnimator progressAnimator;
    /**
     * Created lazily on the first play() and reused afterwards; cancelled, not discarded, on
     * pause.
     */
    public ValueAnimator rotationAnimator;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused and reset on every draw, so onDraw allocates no paths.
     */
    private final Path leftPath = new Path();
    private final Path rightPath = new Path();
    private final RectF arcBounds = new RectF();

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are in dp: 2 dp for the ring and 3 dp for the arc, scaled by the screen
        // density.
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        // Translucent white ring, so the solid white arc stands out against it.
        ringPaint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setColor(Color.WHITE);
        setClickable(true);
    }

    /** Shows the playing state: pause bars and the turning arc. */
    public void play() {
        isPlaying = true;
        animateProgress(1f);
        // One turn from 0 to 360 takes 3 s at constant speed and repeats forever.
        if (rotationAnimator == null) {
            rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
            rotationAnimator.setDuration(3000);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.addUpdateListener(new PlayRotationListener(this));
        }
        // A second play() while the arc turns leaves it running instead of jumping back to 0.
        if (!rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    /** Shows the paused state: the play triangle, no arc. */
    public void pause() {
        isPlaying = false;
        animateProgress(0f);
        if (rotationAnimator != null) {
            // After the cancel no more updates arrive, so the arc fields are zeroed and a redraw
            // requested by hand; the next play() then starts the arc from the top.
            rotationAnimator.cancel();
        }
        rotationProgress = 0f;
        rotationAngle = 0f;
        invalidate();
    }

    private void animateProgress(float to) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Starts from the current progress, so a reversal mid-morph continues smoothly; e.g.
        // pausing at progress 0.6 runs 0.6 to 0 over 250 ms.
        progressAnimator = ValueAnimator.ofFloat(progress, to);
        progressAnimator.setDuration(250);
        progressAnimator.addUpdateListener(new PlayProgressListener(this));
        progressAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless rotation and any morph once the view leaves the window.
        super.onDetachedFromWindow();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws inside the padding; the button takes the smaller side, centered.
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The radius is reduced by the arc stroke, so the stroke fits inside the view; e.g. 48 px
        // at density 2 gives a 6 px stroke and a radius of 24 - 6 = 18.
        float inset = arcPaint.getStrokeWidth();
        float radius = size / 2f - inset;

        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (isPlaying && rotationProgress > 0f) {
            arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // Subtracting 90 degrees makes angle 0 point up. The sweep is capped at 90 degrees, so
            // the visible arc grows to a quarter turn and then keeps that length while it turns.
            canvas.drawArc(arcBounds, rotationAngle - 90f, Math.min(rotationProgress, 90f), false, arcPaint);
        }

        // The icon: at progress 0 two halves of a triangle, at 1 two bars.
        float p = Math.max(0f, Math.min(1f, progress));
        // For iconH 100 and cx 0: at p = 0 left is -30 and right 50, shifting the triangle right
        // of center; at p = 1 they are -40 and 40, symmetric.
        float iconH = radius * 0.9f;
        float top = cy - iconH / 2f;
        float bottom = cy + iconH / 2f;
        float left = cx - iconH * 0.4f + (1 - p) * iconH * 0.1f;
        float right = cx + iconH * 0.4f + (1 - p) * iconH * 0.1f;
        float mid = (left + right) / 2f;
        // At p = 0 there is no gap, and barW is half the width, so both halves meet at mid. At p =
        // 1 with iconH 100 the gap is 12 and each bar is 40 - 12 = 28 wide.
        float gap = p * iconH * 0.12f;
        float barW = (right - left) / 2f - gap;

        leftPath.reset();
        leftPath.moveTo(left, top);
        // At p = 0 the inner edge spans only the middle half of the height, so the left path is
        // the triangle's left trapezoid; at p = 1 it is a full-height rectangle.
        leftPath.lineTo(left + barW, lerp(cy - iconH / 4f, top, p));
        leftPath.lineTo(left + barW, lerp(cy + iconH / 4f, bottom, p));
        leftPath.lineTo(left, bottom);
        leftPath.close();

        rightPath.reset();
        // At p = 0 both right-hand points meet at (right, cy), forming the triangle's tip; at p =
        // 1 they spread to top and bottom, making the second bar.
        rightPath.moveTo(mid + gap, lerp(cy - iconH / 4f, top, p));
        rightPath.lineTo(right, lerp(cy, top, p));
        rightPath.lineTo(right, lerp(cy, bottom, p));
        rightPath.lineTo(mid + gap, lerp(cy + iconH / 4f, bottom, p));
        rightPath.close();

        canvas.drawPath(leftPath, iconPaint);
        canvas.drawPath(rightPath, iconPaint);
    }

    private static float lerp(float from, float to, float t) {
        // Returns from at t = 0, to at t = 1, and the straight-line value in between.
        return from + (to - from) * t;
    }
}
