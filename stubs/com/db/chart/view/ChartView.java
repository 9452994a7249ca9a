// Stand-in for williamchart 2.x's ChartView (a chart library the registry doesn't serve), with
// the members the axis copies in app/chart read: the data sets, the style (axis thickness, label
// paint), the bottom of the inner area and the chart's bounds, all taken from the view's size and
// padding.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

import com.db.chart.model.ChartSet;

public class ChartView extends View {
    public final ArrayList<ChartSet> data = new ArrayList<>();
    public final Style style = new Style();
    public final InnerArea innerArea = new InnerArea();

    public ChartView(Context context) {
        super(context);
    }

    public float getChartBottom() {
        return getHeight() - getPaddingBottom();
    }

    public float getInnerChartTop() {
        return getPaddingTop();
    }

    public float getInnerChartBottom() {
        return getChartBottom() - style.axisThickness / 2.0F;
    }

    public float getInnerChartLeft() {
        return getPaddingLeft();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        innerArea.bottom = getInnerChartBottom();
    }

    public static class Style {
        public float axisThickness = 1.0F;
        public final Paint labelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public static class InnerArea {
        /** Bottom of the inner chart area. */
        public float bottom;
    }
}
