// Stand-in for the chart library's x axis (not served by any registry here).
package b.a.a.a.c;

/**
 * The horizontal axis; its labels stand below the chart.
 */
public class k extends AxisBase {
    public enum a_2 {
        BOTTOM
    }

    public a_2 position = a_2.BOTTOM;

    public void a(a_2 position) {
        this.position = position;
    }
}
