// Stand-in for williamchart 2.x's ChartEntry (the library isn't served): one labelled value of a
// series.
package com.db.chart.model;

public class ChartEntry {
    private String mLabel;
    private float mValue;

    public String getLabel() {
        return mLabel;
    }

    public float getValue() {
        return mValue;
    }
}
