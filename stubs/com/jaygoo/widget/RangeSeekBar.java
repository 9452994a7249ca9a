package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lanlevan.musicplayer.R;

/**
 * Stand-in for RangeSeekBar (com.jaygoo.widget), which no registry serves: a seek bar over the
 * float range rsb_min..rsb_max of its layout (0..100 when not given), in 1000 steps. The app uses
 * it with one thumb, so the left and right values it reports are the same.
 */
public class RangeSeekBar extends SeekBar {
    private static final int STEPS = 1000;
    private final float minValue;
    private final float maxValue;
    private OnRangeChangedListener onRangeChangedListener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        minValue = values.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
        maxValue = values.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f);
        values.recycle();
        setMax(STEPS);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onRangeChangedListener != null) {
                    // Reports in steps of (max − min) / 1000, 0.1 on the default 0..100, where the
                    // library's bar moves freely unless rsb_steps is set.
                    float value = minValue + (maxValue - minValue) * progress / STEPS;
                    onRangeChangedListener.onRangeChanged(RangeSeekBar.this, value, value, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setProgress(float value) {
        setProgress(Math.round((value - minValue) / (maxValue - minValue) * STEPS));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        onRangeChangedListener = listener;
    }
}
