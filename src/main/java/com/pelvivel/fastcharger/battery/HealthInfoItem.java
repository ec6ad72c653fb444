/*
 * Battery info row that shows the battery health text, coloured by the health code when one is
 * supplied.
 */
package com.pelvivel.fastcharger.battery;

import android.content.Context;
import android.os.BatteryManager;

import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.quickcharger.R;

public class HealthInfoItem extends InfoItemView {



    public HealthInfoItem(Context context) {
        super(context);
    }

    @Override
    public void onValueChanged(Object value, String content) {

        // Only an Integer health code changes the colour. GOOD turns it green, COLD, DEAD,
        // OVERHEAT and OVER_VOLTAGE turn it red, and any other code keeps whatever colour was set
        // before.
        if (value!=null&&value instanceof Integer){
            int health = (int) value;
            switch (health){
                case BatteryManager.BATTERY_HEALTH_COLD:
                    setColorStyle(true);
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    setColorStyle(true);
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    setColorStyle(false);
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    setColorStyle(true);
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    setColorStyle(true);
                    break;

            }
        }

        // The text is set whether or not a code was given.
        onTextChanged(content);
    }

    @Override
    public void onComplete() {
        String health = BatteryUtils.getHealth();
        // Passes null as the value, so on this path only the text changes and the switch above is
        // skipped.
        onValueChanged(null,String.valueOf(health));
    }

    @Override
    public void onReset() {
        setIcon(R.drawable.ic_battery_healthy);
        setTitle(R.string.battery_info_title_health);
    }

}
