// Stand-in for williamchart 2.x's ChartEntry (the library isn't served), under the name the axis
// copies in app/chart use: one labelled value of a series.
package app.chart.data;

public class DataPoint {
    public String label;
    public float value;
}
