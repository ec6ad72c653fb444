/*
 * Formats left-axis battery levels with a grouping pattern that has no decimal places, so a tick
 * of 85.0 is formatted as 85.
 */
package com.pelvivel.fastcharger.features.history;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;

public class LevelValueFormatter extends PercentFormatter{

    public LevelValueFormatter(){
        super.mFormat = new DecimalFormat("###,###,##0");
    }
}
