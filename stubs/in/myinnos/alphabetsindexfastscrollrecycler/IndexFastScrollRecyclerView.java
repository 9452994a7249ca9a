/*
 * Unlike the myinnos library, whose look can also be set through XML attributes such as
 * setIndexBarColor, this stub takes styling only from its five setters, and the bar's width,
 * margins and white index text are fixed in code.
 */
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for AlphabetIndex Fast Scroll RecyclerView (in.myinnos), which no registry serves: a
 * RecyclerView that draws its adapter's sections (a SectionIndexer) in a bar along the right edge.
 * Touching or dragging on the bar scrolls to that section's first position and shows its letter
 * large in the middle.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final float density;
    private int indexBarColor = Color.BLACK;
    private float indexBarAlpha = 0.6f;
    private boolean indexBarStroke = true;
    private int previewColor = Color.BLACK;
    private float previewAlpha = 0.4f;
    private Object[] sections = new Object[0];
    private int touchedSection = -1;

    /**
     * The AttributeSet goes only to RecyclerView, so no index-bar attributes written in the layout
     * take effect.
     */
    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexBarColor(int colorRes) {
        indexBarColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setIndexBarTransparentValue(float alpha) {
        indexBarAlpha = alpha;
        invalidate();
    }

    public void setIndexBarStrokeVisibility(boolean visible) {
        indexBarStroke = visible;
        invalidate();
    }

    public void setPreviewColor(int colorRes) {
        previewColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setPreviewTransparentValue(float alpha) {
        previewAlpha = alpha;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        sections = getAdapter() instanceof SectionIndexer ? ((SectionIndexer) getAdapter()).getSections() : new Object[0];
        if (sections == null || sections.length == 0) {
            return;
        }
        float margin = 8 * density;
        barRect.set(getWidth() - margin - 20 * density, margin, getWidth() - margin, getHeight() - margin);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(indexBarColor);
        barPaint.setAlpha((int) (indexBarAlpha * 255));
        canvas.drawRoundRect(barRect, 5 * density, 5 * density, barPaint);
        if (indexBarStroke) {
            barPaint.setStyle(Paint.Style.STROKE);
            barPaint.setAlpha(255);
            canvas.drawRoundRect(barRect, 5 * density, 5 * density, barPaint);
        }
        float slot = barRect.height() / sections.length;
        textPaint.setTextSize(Math.min(12 * density, slot * 0.8f));
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), barRect.centerX(),
                    barRect.top + slot * i + (slot + textPaint.getTextSize()) / 2 - textPaint.descent() / 2, textPaint);
        }
        if (touchedSection >= 0 && touchedSection < sections.length) {
            float size = 50 * density;
            RectF preview = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
            barPaint.setStyle(Paint.Style.FILL);
            barPaint.setColor(previewColor);
            barPaint.setAlpha((int) (previewAlpha * 255));
            canvas.drawRoundRect(preview, 5 * density, 5 * density, barPaint);
            float textSize = textPaint.getTextSize();
            textPaint.setTextSize(size / 2);
            canvas.drawText(String.valueOf(sections[touchedSection]), preview.centerX(),
                    preview.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            textPaint.setTextSize(textSize);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return onBar(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchedSection < 0 && !onBar(event)) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedSection = -1;
        } else {
            int section = (int) ((event.getY() - barRect.top) / barRect.height() * sections.length);
            touchedSection = Math.max(0, Math.min(sections.length - 1, section));
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(touchedSection);
            if (getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                scrollToPosition(position);
            }
        }
        invalidate();
        return true;
    }

    private boolean onBar(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && sections.length > 0
                && barRect.contains(event.getX(), event.getY());
    }
}
