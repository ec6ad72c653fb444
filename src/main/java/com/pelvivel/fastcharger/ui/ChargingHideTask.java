/*
 * Runnable that dims the charging screen to brightness 10 and then clears the activity's stopped
 * flag.
 */
package com.pelvivel.fastcharger.ui;

class ChargingHideTask implements Runnable {
    final ChargingActivity activity;
    ChargingHideTask(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyBrightness(activity, 10);
        activity.stopped = false;
    }
}
