/*
 * An empty class with no members or behavior.
 */
package app.chart.axis.stub;

public class AxisStub {
}
