// Stand-in for the chart library's line data set (not served by any registry here).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import b.a.a.a.c.l;

import java.util.List;

/**
 * The entries of one line with its label and the look of its line, circles, values and fill.
 */
public class LineDataSet {
    public final List<Entry> entries;
    public final String label;
    public l.a_2 axisDependency = l.a_2.LEFT;
    public int color = Color.BLUE;
    public float lineWidth = 1f;
    public int circleColor = Color.BLUE;
    public int valueTextColor = Color.BLACK;
    public b.a.a.a.e.l valueFormatter;
    public int fillColor = Color.BLUE;
    public boolean drawFilled;
    public int fillAlpha = 85;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void a(l.a_2 dependency) {
        axisDependency = dependency;
    }

    /** Sets the line colour. */
    public void j(int color) {
        this.color = color;
    }

    /** Sets the line width, in dp. */
    public void a(float width) {
        lineWidth = width;
    }

    public void n(int color) {
        circleColor = color;
    }

    public void e(int color) {
        valueTextColor = color;
    }

    public void a(b.a.a.a.e.l formatter) {
        valueFormatter = formatter;
    }

    public void k(int color) {
        fillColor = color;
    }

    public void d(boolean filled) {
        drawFilled = filled;
    }

    public void l(int alpha) {
        fillAlpha = alpha;
    }
}
