/*
 * Labels chart point values by casting them to int, so a level of 72.9 shows as "72" rather than
 * being rounded.
 */
package com.pelvivel.fastcharger.features.history;

import com.github.mikephil.charting.formatter.ValueFormatter;

class WholeNumberFormatter extends ValueFormatter {

    final ChargingHistoryActivity activity;

    WholeNumberFormatter(ChargingHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
