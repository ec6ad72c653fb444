/*
 * Fingerprint result handler for the charging screen. A successful match logs and finishes the
 * activity, while a failed attempt does nothing.
 */
package com.pelvivel.fastcharger.ui;

import android.util.Log;

class ChargingFingerprintListener implements FingerprintHelper.FingerprintResultListener {
    final ChargingActivity activity;
    ChargingFingerprintListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceeded() {
        Log.e("ChargingLog", "exit charging UI by fingerprint");
        activity.finish();
    }

    @Override
    public void onFailed() {
    }
}
