/*
 * Touch listener that asks the charging activity to schedule keyguard dismissal on every touch.
 */
package com.pelvivel.fastcharger.ui;

import android.view.MotionEvent;
import android.view.View;

class ChargingTouchListener implements View.OnTouchListener {
    final ChargingActivity activity;
    ChargingTouchListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.scheduleKeyguardDismiss();
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
