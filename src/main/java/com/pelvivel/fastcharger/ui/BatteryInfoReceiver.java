/*
 * Turns battery broadcasts into updates on the battery info screen, writing straight into its
 * items and charge-time fields. A battery-changed broadcast refreshes the shared level, each
 * displayed value and the charge estimate. Power connect or disconnect only re-selects the charge
 * mode and refreshes the status. A disconnect also clears the activity's timing samples, so the
 * next charging session starts from scratch.
 */
package com.pelvivel.fastcharger.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.pelvivel.fastcharger.battery.BatteryState;

class BatteryInfoReceiver extends BroadcastReceiver {
    final BatteryInfoActivity activity;
    BatteryInfoReceiver(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are dropped here, because a switch on a null String would
        // throw.
        if (intent == null) return;
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED: {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // The level is scaled to 0–100 against the reported scale with integer division,
                // so level 57 of scale 200 gives 28.
                int percentage = level * 100 / scale;
                BatteryState.getInstance().setLevel(percentage);
                
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0); 
                // The raw value is passed together with its display text, and the text is divided
                // by 1000, so 4215 is shown as 4.215.
                activity.voltageItem.onValueChanged(voltage, String.valueOf(voltage / 1000.0f));
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0); 
                // Battery temperature is reported in tenths of a degree Celsius, so 312 is shown
                // as 31.2.
                activity.temperatureItem.onValueChanged(temperature, String.valueOf(temperature / 10.0f));
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                activity.technologyItem.onValueChanged(technology, technology);
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                activity.updateHealth(health);
                int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                activity.updatePlugType(chargePlug);
                activity.selectChargeMode();
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                activity.updateChargeState(status);
                // The estimate receives the scaled percentage and also the raw level and scale,
                // plus the plug type read above.
                activity.updateLeftTime(status, percentage, level, scale, chargePlug);

                break;
            }
            case Intent.ACTION_POWER_CONNECTED:
                activity.selectChargeMode();
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                activity.updateChargeState(status);
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                // Unplugging discards the sample count, elapsed total and last level, and clears
                // the started flag, so timing for the next charge begins fresh.
                activity.sampleCount = 0;
                activity.totalElapsed = 0;
                activity.lastLevel = -1;
                activity.started = false;
                activity.selectChargeMode();
                status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                activity.updateChargeState(status);
                break;
        }
    }
}
