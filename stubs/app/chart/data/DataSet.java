// Stand-in for williamchart 2.x's ChartSet (the library isn't served), under the name the axis
// copies in app/chart use: a chart's series of points.
package app.chart.data;

import java.util.ArrayList;

public class DataSet {
    public final ArrayList<DataPoint> points = new ArrayList<>();

    public int size() {
        return points.size();
    }
}
