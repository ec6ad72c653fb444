// Stand-in for the chart library's line data (not served by any registry here).
package com.github.mikephil.charting.data;

/**
 * The data a line chart shows: here one data set.
 */
public class LineData {
    public final LineDataSet dataSet;

    public LineData(LineDataSet dataSet) {
        this.dataSet = dataSet;
    }
}
