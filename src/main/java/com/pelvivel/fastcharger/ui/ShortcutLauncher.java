/*
 * Runnable for the shortcut activity. If the battery is charging it starts HomeActivity; otherwise
 * it shows a no-power toast. In both cases it finishes the shortcut activity.
 */
package com.pelvivel.fastcharger.ui;

import android.content.Intent;

import app.device.ToastUtils;
import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.quickcharger.R;

class ShortcutLauncher implements Runnable {
    final ShortcutActivity activity;

    ShortcutLauncher(ShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!BatteryUtils.isCharging()) {
            ToastUtils.showToast(activity.getString(R.string.feature_charging_no_power));
            activity.finish();
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
