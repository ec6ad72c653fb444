/*
 * Runnable whose run simply calls startPolling on the battery info activity it holds.
 */
package com.pelvivel.fastcharger.ui;

class BatteryInfoRefreshTask implements Runnable {
    final BatteryInfoActivity activity;
    BatteryInfoRefreshTask(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startPolling();
    }
}
