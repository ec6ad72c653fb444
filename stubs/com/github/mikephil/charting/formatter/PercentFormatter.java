// Stand-in for the chart library's percent formatter (not served by any registry here).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Formats values with its DecimalFormat mFormat, one decimal place unless a subclass sets another.
 */
public class PercentFormatter extends ValueFormatter {
    protected DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
