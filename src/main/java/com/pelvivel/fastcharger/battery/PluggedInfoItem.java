/*
 * Battery info row for the plug type. It reads nothing by itself and only shows the text passed to
 * onValueChanged.
 */
package com.pelvivel.fastcharger.battery;

import android.content.Context;

import com.pelvivel.quickcharger.R;

public class PluggedInfoItem extends InfoItemView {
    public PluggedInfoItem(Context context) {
        super(context);
    }

    @Override
    public void onValueChanged(Object value, String content) {
        onTextChanged(content);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {
        setTitle(R.string.battery_info_title_plugged);
        setIcon(R.drawable.ic_power);
    }

}
