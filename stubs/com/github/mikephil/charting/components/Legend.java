// Stand-in for the chart library's legend (not served by any registry here).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * The legend: for each data set a form in its colour and its label, in a row below the chart.
 */
public class Legend {
    public enum LegendForm {
        CIRCLE
    }

    public enum LegendVerticalAlignment {
        BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public LegendForm form = LegendForm.CIRCLE;
    public float formSize = 8f;
    public int textColor = Color.BLACK;
    public LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    public LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    public LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    public boolean drawInside;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    /** Sets the size of the form, in dp. */
    public void setFormSize(float size) {
        formSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    /** Whether the legend is drawn inside the chart's content instead of below it. */
    public void setDrawInside(boolean inside) {
        drawInside = inside;
    }
}
