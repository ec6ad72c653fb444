/*
 * Battery info row that shows the voltage with a V suffix, read once from BatteryUtils when the
 * row is built.
 */
package com.pelvivel.fastcharger.battery;

import android.content.Context;

import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.quickcharger.R;

public class VoltageInfoItem extends InfoItemView{

    public VoltageInfoItem(Context context) {
        super(context);
    }

    @Override
    public void onValueChanged(Object value, String content) {
        String cnt = content + " V";
        onTextChanged(cnt);
    }

    @Override
    public void onComplete() {
        float voltage = BatteryUtils.getVoltage();
        // Readings of zero or below are skipped, so the row keeps its default content.
        if (voltage > 0){
            onValueChanged(null,String.valueOf(voltage));
        }
    }

    @Override
    public void onReset() {
        setIcon(R.drawable.ic_battery_v);
        setTitle(R.string.battery_info_title_voltage);
    }

}
