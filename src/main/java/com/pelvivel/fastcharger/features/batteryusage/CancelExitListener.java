/*
 * Handles the dialog button that declines usage access by finishing the battery usage activity.
 */
package com.pelvivel.fastcharger.features.batteryusage;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnClickListener {
    final BatteryUsageActivity activity;

    CancelExitListener(BatteryUsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
