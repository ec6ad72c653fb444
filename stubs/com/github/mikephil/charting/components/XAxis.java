// Stand-in for the chart library's x axis (not served by any registry here).
package com.github.mikephil.charting.components;

/**
 * The horizontal axis; its labels stand below the chart.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    public XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
