package com.chibde;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AudioVisualizer's base view (com.chibde), which no registry serves: it captures the
 * waveform of an audio session with android.media.audiofx.Visualizer and keeps the latest bytes in
 * {@link #bytes} for the subclass to draw, redrawing on each capture.
 */
public abstract class BaseVisualizer extends View {
    protected byte[] bytes;
    protected Paint paint = new Paint();
    protected int color = Color.BLUE;
    protected Visualizer visualizer;

    public BaseVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Sets up the subclass's drawing; called once from the constructor. */
    protected abstract void init();

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setPlayer(int audioSessionId) {
        release();
        visualizer = new Visualizer(audioSessionId);
        visualizer.setEnabled(false);
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer source, byte[] waveform, int samplingRate) {
                bytes = waveform;
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer source, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    public Visualizer getVisualizer() {
        return visualizer;
    }
}
