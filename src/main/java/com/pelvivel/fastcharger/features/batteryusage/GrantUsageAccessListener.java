/*
 * Handles the dialog button that opens the usage access settings screen, and sets the activity's
 * flag so its next onResume rechecks the permission.
 */
package com.pelvivel.fastcharger.features.batteryusage;

import android.content.DialogInterface;

import baselib.core.AppHolder;

import com.pelvivel.fastcharger.system.UsageAccessHelper;

class GrantUsageAccessListener implements DialogInterface.OnClickListener {
    final BatteryUsageActivity activity;

    GrantUsageAccessListener(BatteryUsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UsageAccessHelper.canOpenUsageAccess(AppHolder.getContext());
        // The flag is set even when the screen could not be opened.
        activity.awaitingUsageAccess = true;
    }
}
