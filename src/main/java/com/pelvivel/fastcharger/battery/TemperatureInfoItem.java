/*
 * Battery info row that shows the temperature with a ℃ suffix. It goes red at 450 or more when an
 * Integer value is supplied.
 */
package com.pelvivel.fastcharger.battery;

import android.content.Context;

import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.quickcharger.R;

public class TemperatureInfoItem extends InfoItemView{

    public TemperatureInfoItem(Context context) {
        super(context);
    }

    @Override
    public void onValueChanged(Object value, String content) {
        if (value!=null&&value instanceof Integer){
            int cal = (int) value;
            // A value of exactly 450 already counts as red.
            if(cal >= 450){
                setColorStyle(true);
            }else{
                setColorStyle(false);
            }
        }

        content += " ℃";
        onTextChanged(content);
    }

    @Override
    public void onComplete() {
        float temp = BatteryUtils.getTemperature();
        // Readings of zero or below are not shown, so the row keeps its default content.
        if (temp > 0){
            onValueChanged(null,String.valueOf(temp));
        }
    }

    @Override
    public void onReset() {
        setIcon(R.drawable.ic_battery_temp);
        setTitle(R.string.battery_info_title_temperature);
    }

}
