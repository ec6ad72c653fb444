// Stand-in for the chart library's y axis (not served by any registry here).
package com.github.mikephil.charting.components;

/**
 * A vertical axis, on the left or the right of the chart.
 */
public class YAxis extends AxisBase {
    /** The side of the axis that a data set's values are read against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
