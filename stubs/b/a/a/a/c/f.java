// Stand-in for the chart library's legend (not served by any registry here).
package b.a.a.a.c;

import android.graphics.Color;

/**
 * The legend: for each data set a form in its colour and its label, in a row below the chart.
 */
public class f {
    public enum b_2 {
        CIRCLE
    }

    public enum e {
        BOTTOM
    }

    public enum c_2 {
        LEFT
    }

    public enum d {
        HORIZONTAL
    }

    public b_2 form = b_2.CIRCLE;
    public float formSize = 8f;
    public int textColor = Color.BLACK;
    public e verticalAlignment = e.BOTTOM;
    public c_2 horizontalAlignment = c_2.LEFT;
    public d orientation = d.HORIZONTAL;
    public boolean drawInside;

    public void a(b_2 form) {
        this.form = form;
    }

    /** Sets the size of the form, in dp. */
    public void a(float size) {
        formSize = size;
    }

    public void a(int color) {
        textColor = color;
    }

    public void a(e alignment) {
        verticalAlignment = alignment;
    }

    public void a(c_2 alignment) {
        horizontalAlignment = alignment;
    }

    public void a(d orientation) {
        this.orientation = orientation;
    }

    /** Whether the legend is drawn inside the chart's content instead of below it. */
    public void b(boolean inside) {
        drawInside = inside;
    }
}
