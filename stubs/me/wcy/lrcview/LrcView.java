package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for LrcView (me.wcy.lrcview), which no registry serves: it parses LRC text
 * ("[mm:ss.xx]line", several time tags per line allowed) and draws the lines with the current one
 * for the playback time in the middle, highlighted. Without lines it shows the label. Tapping a
 * line hands its time to the OnPlayClickListener. Every call may come from any thread.
 */
public class LrcView extends View {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");

    public interface OnPlayClickListener {
        boolean onPlayClick(long time);
    }

    private final List<Long> times = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int currentLine;
    private String label = "";
    private OnPlayClickListener onPlayClickListener;

    /**
     * The view's XML attributes are never read here: text is always 16sp, gray, with the current
     * line in blue. The library reads its own styled attributes for text sizes and colors.
     */
    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        currentPaint.set(paint);
        currentPaint.setColor(0xFF2196F3);
        lineHeight = textSize * 2;
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    public void setLabel(final String label) {
        runOnUi(() -> {
            LrcView.this.label = label;
            invalidate();
        });
    }

    public void loadLrc(final String lrcText) {
        runOnUi(() -> {
            times.clear();
            lines.clear();
            currentLine = 0;
            if (lrcText != null) {
                for (String row : lrcText.split("\\r?\\n")) {
                    parseRow(row);
                }
            }
            invalidate();
        });
    }

    public void updateTime(final long time) {
        runOnUi(() -> {
            int line = 0;
            while (line + 1 < times.size() && times.get(line + 1) <= time) {
                line++;
            }
            if (line != currentLine) {
                currentLine = line;
                invalidate();
            }
        });
    }

    private void parseRow(String row) {
        Matcher matcher = TIME_TAG.matcher(row);
        int textStart = 0;
        List<Long> rowTimes = new ArrayList<>();
        while (matcher.find() && matcher.start() == textStart) {
            rowTimes.add(Long.parseLong(matcher.group(1)) * 60000 + Math.round(Double.parseDouble(matcher.group(2)) * 1000));
            textStart = matcher.end();
        }
        String text = row.substring(textStart).trim();
        for (long time : rowTimes) {
            int index = 0;
            while (index < times.size() && times.get(index) <= time) {
                index++;
            }
            times.add(index, time);
            lines.add(index, text);
        }
    }

    private void runOnUi(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            post(action);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (lines.isEmpty()) {
            canvas.drawText(label, centerX, centerY, paint);
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            // The current line jumps straight to the middle here. The library scrolls to it with
            // an animation and wraps long lines.
            float y = centerY + (i - currentLine) * lineHeight;
            if (y > -lineHeight && y < getHeight() + lineHeight) {
                canvas.drawText(lines.get(i), centerX, y, i == currentLine ? currentPaint : paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lines.isEmpty() || onPlayClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Tapping any line seeks to that line here. In the library the user drags the lyrics and
        // then taps a play button to seek.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int line = currentLine + Math.round((event.getY() - getHeight() / 2f) / lineHeight);
            if (line >= 0 && line < lines.size() && onPlayClickListener.onPlayClick(times.get(line))) {
                currentLine = line;
                invalidate();
            }
        }
        return true;
    }
}
