// Stand-in for the chart library's line data set (not served by any registry here).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * The entries of one line with its label and the look of its line, circles, values and fill.
 */
public class LineDataSet {
    public final List<Entry> entries;
    public final String label;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public int color = Color.BLUE;
    public float lineWidth = 1f;
    public int circleColor = Color.BLUE;
    public int valueTextColor = Color.BLACK;
    public ValueFormatter valueFormatter;
    public int fillColor = Color.BLUE;
    public boolean drawFilled;
    public int fillAlpha = 85;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    /** Sets the line colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Sets the line width, in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }
}
