/*
 * Battery info row that shows the battery technology string, read once from BatteryUtils when the
 * row is built.
 */
package com.pelvivel.fastcharger.battery;

import android.content.Context;

import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.quickcharger.R;

public class TechnologyInfoItem extends InfoItemView{

    public TechnologyInfoItem(Context context) {
        super(context);
    }

    @Override
    public void onValueChanged(Object value, String content) {
        onTextChanged(content);
    }

    @Override
    public void onComplete() {
        String tc = BatteryUtils.getTechnology();
        // String.valueOf turns a null result into the text "null" instead of throwing.
        onValueChanged(null,String.valueOf(tc));
    }

    @Override
    public void onReset() {
        setIcon(R.drawable.ic_battery_type);
        setTitle(R.string.battery_info_title_technology);
    }

}
