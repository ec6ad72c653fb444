/*
 * Click handler that closes the battery info screen by finishing the activity it was built with.
 */
package com.pelvivel.fastcharger.ui;

import android.view.View;

class BatteryInfoCloseListener implements View.OnClickListener {
    final BatteryInfoActivity activity;
    BatteryInfoCloseListener(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
