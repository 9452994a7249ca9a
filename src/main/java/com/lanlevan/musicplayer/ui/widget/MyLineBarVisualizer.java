/*
 * Draws the audio bytes held by BaseVisualizer as vertical bars mirrored around a horizontal
 * centre line. init sets 50 bars and a white paint, setDensity changes the bar count, and
 * setPlayer records the session id before passing it to the base class.
 */
package com.lanlevan.musicplayer.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.chibde.BaseVisualizer;

/**
 * 柱状效果波谱
 */
public class MyLineBarVisualizer extends BaseVisualizer {

    public Paint paint;
    public float density;
    public int audioSessionId;
    public int strokeOffset;

    public MyLineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        density = 50;
        strokeOffset = 4;
        paint = new Paint();
        paint.setColor(Color.WHITE);
    }

    /**
     * 当前绑定的音频会话 id
     */
    public int getAudioSessionId() {
        return audioSessionId;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (paint.getColor() != Color.BLUE) {
            paint.setColor(color);
        }

        if (bytes != null) {
            // With width 1000 and density 50, each slot is 20 px, the stroke is 20 - 4 = 16 px,
            // and bar i is centred at i*20 + 10. With 1024 bytes, div is 20.48, so bar 1 samples
            // bytes[21].
            final float barWidth = getWidth() / density;
            final float div = bytes.length / density;
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
            super.paint.setStrokeWidth(barWidth - strokeOffset);
            float barHeight;
            for (int i = 0; i < density; i++) {
                int pos = (int) (Math.ceil(i * div));
                // Integer arithmetic on half height h. With h = 100, a byte of -64 gives 100 -
                // 100*64/128 = 50, so the bar runs from y = 50 to the centre and mirrors down to
                // 150. A byte of 0 gives a full bar and -128 none.
                barHeight = getHeight() / 2 - getHeight() / 2 * (128 - Math.abs(bytes[pos])) / 128;
                float barX = i * barWidth + barWidth / 2;
                canvas.drawLine(barX, barHeight, barX, getHeight() / 2, super.paint);
                canvas.drawLine(barX, getHeight() / 2 + (getHeight() / 2 - barHeight), barX, getHeight() / 2, super.paint);
            }
            super.onDraw(canvas);
        }
    }

    public void setDensity(float density) {
        // Values over 180 use a stroke offset of 1. Values over 256 become 250 with no offset, and
        // values of 10 or less become 10.
        if (density > 180) {
            paint.setStrokeWidth(1.0f);
            strokeOffset = 1;
        } else
            strokeOffset = 4;
        this.density = density;
        if (this.density > 256) {
            this.density = 250;
            strokeOffset = 0;
        } else if (this.density <= 10) {
            this.density = 10;
        }
    }

    @Override
    public void setPlayer(int audioSessionId) {
        this.audioSessionId = audioSessionId;
        super.setPlayer(audioSessionId);
    }
}
