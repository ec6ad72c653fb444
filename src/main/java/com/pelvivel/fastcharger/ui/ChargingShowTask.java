/*
 * Runnable that sets the activity's stopped flag and then raises the charging screen brightness to
 * 200.
 */
package com.pelvivel.fastcharger.ui;

class ChargingShowTask implements Runnable {
    final ChargingActivity activity;
    ChargingShowTask(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopped = true;
        activity.applyBrightness(activity, 200);
    }
}
