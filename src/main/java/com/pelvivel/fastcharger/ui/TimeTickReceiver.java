/*
 * Calls back into ChargingActivity so it rewrites its time text, and ignores any other action it
 * is given.
 */
package com.pelvivel.fastcharger.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Renews the charging screen's clock on each minute tick.
 */
class TimeTickReceiver extends BroadcastReceiver {
    final ChargingActivity activity;

    TimeTickReceiver(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system sends the minute tick only to receivers registered in code, not to ones
        // declared in the manifest.
        if (intent != null && Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            activity.updateTimeText();
        }
    }
}
