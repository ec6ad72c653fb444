/*
 * Routes battery broadcasts to the charging screen. A battery change hands the whole intent to
 * onBatteryChanged, while plugging in and unplugging both just refresh the charge mode.
 */
package com.pelvivel.fastcharger.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChargingReceiver extends BroadcastReceiver {
    final ChargingActivity activity;
    ChargingReceiver(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no intent or no action are dropped before the string switch, which would
        // throw on null.
        if (intent == null) return;
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                activity.onBatteryChanged(intent);
                break;
            case Intent.ACTION_POWER_CONNECTED:
                activity.updateChargeMode();
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                activity.updateChargeMode();
                break;
        }
    }
}
