// Stand-in for the chart library's y axis (not served by any registry here).
package b.a.a.a.c;

/**
 * A vertical axis, on the left or the right of the chart.
 */
public class l extends AxisBase {
    /** The side of the axis that a data set's values are read against. */
    public enum a_2 {
        LEFT, RIGHT
    }
}
