/*
 * Feeds battery broadcasts into the home screen by writing its fields and views directly. A
 * battery change updates the shared level, the percent text, the wave fraction, the progress bar
 * and the status line. Power connect and disconnect only switch between the charging and
 * discharging looks.
 */
package com.pelvivel.fastcharger.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.pelvivel.fastcharger.battery.BatteryState;

class HomeBatteryReceiver extends BroadcastReceiver {
    final HomeActivity activity;
    HomeBatteryReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        if (action == null) return;
        // Extras are read for every action, but only the battery-changed case uses them.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer percent against the reported scale, so level 57 of scale 200 gives 28.
        int percentage = level * 100 / scale;

        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                BatteryState.getInstance().setLevel(percentage);
                activity.batteryPercentText.setText(percentage + "%");
                // The wave takes a 0–1 fraction, so 28 percent becomes 0.28.
                activity.batteryFraction = ((float) percentage) / 100.0f;
                activity.waveController.setLevel(activity.batteryFraction);

                // The progress view is null-checked here, the same way the activity's own state
                // methods check it.
                if (activity.chargingProgress != null) {
                    activity.chargingProgress.setProgress(percentage);
                }

                activity.updateStatusText(health, temperature, level, status, percentage, scale, chargePlug);
                break;
            case Intent.ACTION_POWER_CONNECTED:
                activity.showChargingState();
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                activity.showDischargingState();
                break;

        }
    }
}
