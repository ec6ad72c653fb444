/*
 * Labels hour-axis values as the whole hour followed by ":00". The value is truncated toward zero,
 * so 14.5 reads "14:00".
 */
package com.pelvivel.fastcharger.features.history;

import com.github.mikephil.charting.formatter.ValueFormatter;

class HourAxisFormatter extends ValueFormatter {

    final ChargingHistoryActivity activity;

    HourAxisFormatter(ChargingHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public String getFormattedValue(float value) {
        return (int) value + ":00";
    }
}
