package com.pelvivel.fastcharger.ui;

import android.os.BatteryManager;
import android.widget.TextView;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.quickcharger.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class HomeActivityTest extends AppTestCase {

    @Test
    public void startShowsBatteryLevel() {
        app().sendStickyBroadcast(battery(57, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("57%", ((TextView) home.findViewById(R.id.battery_percent)).getText().toString());
    }
}
