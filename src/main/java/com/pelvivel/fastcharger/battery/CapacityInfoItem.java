/*
 * Battery info row that shows the design capacity in mAh. The value is read once from BatteryUtils
 * when the row is built.
 */
package com.pelvivel.fastcharger.battery;

import android.content.Context;

import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.quickcharger.R;

public class CapacityInfoItem extends InfoItemView{

    public CapacityInfoItem(Context context) {
        super(context);
    }

    @Override
    public void onValueChanged(Object value, String content) {
        String cnt = content + " mAh";
        onTextChanged(cnt);
    }

    @Override
    public void onComplete() {
        int cap = BatteryUtils.readDesignCapacity(getContext());
        // No value object is passed, because the text alone is all this row needs.
        onValueChanged(null,String.valueOf(cap));
    }

    @Override
    public void onReset() {
        setIcon(R.drawable.ic_charge_speed);
        setTitle(R.string.battery_info_title_capacity);
    }

}
