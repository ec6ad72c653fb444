/*
 * Handles the battery usage activity's title bar: the back button finishes the activity and title
 * actions are ignored.
 */
package com.pelvivel.fastcharger.features.batteryusage;

import com.pelvivel.base.ui.view.CommonTitleLayout;

class TitleBackListener implements CommonTitleLayout.OnTitleClickListener {
    final BatteryUsageActivity activity;

    TitleBackListener(BatteryUsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onTitleAction(CommonTitleLayout.TitleAction actionLabel) {

    }

}
