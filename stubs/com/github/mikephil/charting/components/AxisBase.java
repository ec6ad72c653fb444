// Stand-in for the chart library's axis settings (not served by any registry here).
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * What both axes keep: the range (the data's own where unset), the label interval, the colour of
 * labels and line, the line width, the label formatter and whether the axis is drawn.
 */
public class AxisBase {
    public float minimum = Float.NaN;
    public float maximum = Float.NaN;
    public float granularity;
    public int textColor = Color.BLACK;
    public float lineWidth = 1f;
    public ValueFormatter formatter;
    public boolean enabled = true;

    /** Sets the top of the range. */
    public void setAxisMaximum(float max) {
        maximum = max;
    }

    /** Sets the bottom of the range. */
    public void setAxisMinimum(float min) {
        minimum = min;
    }

    /** Sets the smallest interval between two labels. */
    public void setGranularity(float interval) {
        granularity = interval;
    }

    /** Sets the colour of labels and axis line. */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** Sets the width of the axis line, in dp. */
    public void setAxisLineWidth(float width) {
        lineWidth = width;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        formatter = valueFormatter;
    }

    public void setEnabled(boolean drawn) {
        enabled = drawn;
    }

    /**
     * The label for a value: the formatter's, else the value itself.
     */
    public String label(float value) {
        return formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
    }
}
