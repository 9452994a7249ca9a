// Stand-in for williamchart 2.x's ChartView (a chart library the registry doesn't serve), with
// the members the axis copies in app/chart read: the data sets (l), the style (m: axis thickness
// b, label paint e), the inner area (j.p = its bottom) and the chart's bounds, all taken from the
// view's size and padding.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

import app.chart.data.DataSet;

public class ChartView extends View {
    public final ArrayList<DataSet> l = new ArrayList<>();
    public final Style m = new Style();
    public final InnerArea j = new InnerArea();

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
        return getChartBottom() - m.b / 2.0F;
    }

    public float getInnerChartLeft() {
        return getPaddingLeft();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        j.p = getInnerChartBottom();
    }

    public static class Style {
        /** Axis thickness. */
        public float b = 1.0F;
        /** Label paint. */
        public final Paint e = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public static class InnerArea {
        /** Bottom of the inner chart area. */
        public float p;
    }
}
