/*
 * Battery info row that shows the charge level as a percentage, read once from BatteryUtils when
 * the row is built.
 */
package com.pelvivel.fastcharger.battery;

import android.content.Context;

import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.quickcharger.R;

public class LevelInfoItem extends InfoItemView{

    public LevelInfoItem(Context context) {
        super(context);
    }

    @Override
    public void onValueChanged(Object value, String content) {
        // Only a % sign is appended, e.g. 85 becomes "85%".
        String cnt = content + "%";
        onTextChanged(cnt);

    }

    @Override
    public void onComplete() {
        int level = BatteryUtils.getCapacity();
        onValueChanged(null,String.valueOf(level));
    }

    @Override
    public void onReset() {
        setIcon(R.drawable.ic_battery_level);
        setTitle(R.string.battery_info_title_level);
    }

}
