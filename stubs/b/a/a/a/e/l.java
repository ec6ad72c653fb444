// Stand-in for the chart library's value formatter (not served by any registry here).
package b.a.a.a.e;

/**
 * Turns a value of the chart into the label drawn for it.
 */
public abstract class l {
    public abstract String a(float value);
}
