/*
 * Battery info row that shows the device model with its brand, read from system properties when
 * the row is built.
 */
package com.pelvivel.fastcharger.battery;

import android.content.Context;

import com.pelvivel.fastcharger.system.DeviceInfo;
import com.pelvivel.quickcharger.R;

public class ModelInfoItem extends InfoItemView {

    public ModelInfoItem(Context context) {
        super(context);
    }

    @Override
    public void onValueChanged(Object value, String content) {

        onTextChanged(content);
    }

    @Override
    public void onComplete() {
        // Joins model and brand as model(brand). What appears when a property is absent depends on
        // getSystemPropertyOrModel.
        onValueChanged(null,DeviceInfo.getSystemPropertyOrModel("ro.product.model","")+"("+DeviceInfo.getSystemPropertyOrModel("ro.product.brand","")+")");
    }

    @Override
    public void onReset() {
        setIcon(R.drawable.ic_phone_model);
        setTitle(R.string.battery_info_title_model);
    }

}
