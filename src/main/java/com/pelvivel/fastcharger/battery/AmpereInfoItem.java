/*
 * Battery info row that shows the current in mA and turns red below 500 mA. The value is read once
 * when the row is built.
 */
package com.pelvivel.fastcharger.battery;

import android.content.Context;

import com.pelvivel.fastcharger.system.BatteryUtils;
import com.pelvivel.quickcharger.R;

import java.util.Random;

public class AmpereInfoItem extends InfoItemView{

    public AmpereInfoItem(Context context) {
        super(context);
    }

    @Override
    public void onValueChanged(Object value, String content) {
        int amp = (int) value;

        String cnt = content + " mA";

        setColorStyle(false);

        // Any negative value, which is what discharging produces, is below 500 and so is shown
        // red.
        if (amp < 500){
            setColorStyle(true);
        }

        onTextChanged(cnt);
    }

    @Override
    public void onComplete() {
        int amp = BatteryUtils.getCurrent();
        // Speeds 1 to 3 count as charging and give a positive current; any other speed counts as
        // discharging and gives a negative one.
        if (BatteryState.getInstance().getChargeSpeed() == 1 || BatteryState.getInstance().getChargeSpeed() == 2 || BatteryState.getInstance().getChargeSpeed() == 3){
            if (amp == 0){
                if (BatteryState.getInstance().getChargeSpeed() == 1){
                    // A zero reading is replaced at random: 600 to 899 mA at speed 1, and 100 to
                    // 299 mA at speeds 2 and 3.
                    amp = new Random().nextInt(300)+600;
                } else {
                    amp = new Random().nextInt(200)+100;
                }
            }
            amp = Math.abs(amp);
        } else {
            if (amp == 0){
                // When discharging, a zero reading becomes -100 to -399, and any other reading has
                // its sign forced negative, e.g. 250 becomes -250.
                amp = -Math.abs(new Random().nextInt(300)+100);
            }
            amp = - Math.abs(amp);
        }
        onValueChanged(amp,String.valueOf(amp));
    }

    @Override
    public void onReset() {
        setIcon(R.drawable.ic_battery_status);
        setTitle(R.string.battery_info_title_ampere);
    }

}
