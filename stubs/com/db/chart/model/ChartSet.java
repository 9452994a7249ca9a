// Stand-in for williamchart 2.x's ChartSet (the library isn't served): a chart's series of entries.
package com.db.chart.model;

import java.util.ArrayList;

public class ChartSet {
    private final ArrayList<ChartEntry> mEntries = new ArrayList<>();

    public ArrayList<ChartEntry> getEntries() {
        return mEntries;
    }

    public int size() {
        return mEntries.size();
    }
}
