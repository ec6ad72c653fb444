/*
 * Callback contract for a displayed battery statistic: value with text, text alone, completion,
 * reset.
 */
package com.pelvivel.fastcharger.ui;

public interface BatteryStatsListener {
    void onValueChanged(Object object,String str);
    void onTextChanged(String str);
    void onComplete();
    void onReset();
}
