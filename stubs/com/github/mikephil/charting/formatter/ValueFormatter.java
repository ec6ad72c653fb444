// Stand-in for the chart library's value formatter (not served by any registry here).
package com.github.mikephil.charting.formatter;

/**
 * Turns a value of the chart into the label drawn for it.
 */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
