// Stand-in for the chart library's decimal value formatter (not served by any registry here).
package b.a.a.a.e;

import java.text.DecimalFormat;

/**
 * Formats values with its DecimalFormat a, one decimal place unless a subclass sets another.
 */
public class j extends l {
    protected DecimalFormat a = new DecimalFormat("###,###,##0.0");

    @Override
    public String a(float value) {
        return a.format(value);
    }
}
