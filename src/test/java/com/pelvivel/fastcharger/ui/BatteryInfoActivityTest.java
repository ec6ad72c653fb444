/*
 * Drives BatteryInfoActivity with sticky and live battery broadcasts and reads back what it shows:
 * the ordered detail rows, the charge status, the time-left estimate and the charge count. Other
 * tests feed the info rows directly through onValueChanged to find where each turns from green to
 * red. They also call updatePlugType to check each plug flag's label and the speed stored in the
 * BatteryState singleton.
 */
package com.pelvivel.fastcharger.ui;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.fastcharger.battery.AmpereInfoItem;
import com.pelvivel.fastcharger.battery.BatteryState;
import com.pelvivel.fastcharger.battery.HealthInfoItem;
import com.pelvivel.fastcharger.battery.InfoItemView;
import com.pelvivel.fastcharger.battery.TemperatureInfoItem;
import com.pelvivel.quickcharger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BatteryInfoActivityTest extends AppTestCase {
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;

    /**
     * The current is set and the battery intent made sticky before the activity is built. Both are
     * then in place when setup() takes it through create, start and resume.
     */
    private static BatteryInfoActivity open(Intent battery) {
        setCurrentMilliAmps(1000);
        app().sendStickyBroadcast(battery);
        return Robolectric.buildActivity(BatteryInfoActivity.class).setup().get();
    }

    private static String text(BatteryInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String content(InfoItemView row) {
        return ((TextView) row.findViewById(R.id.charge_info_content)).getText().toString();
    }

    private static int contentColor(InfoItemView row) {
        return ((TextView) row.findViewById(R.id.charge_info_content)).getCurrentTextColor();
    }

    @Test
    public void listsTheBatteryDetailsInOrder() {
        BatteryInfoActivity activity = open(battery(57, AC, CHARGING));
        // Advancing the clock 2 s and idling lets delayed main-thread work run before the rows are
        // read.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        idle();

        ViewGroup rows = activity.findViewById(R.id.charge_info_item_container);
        String[] titles = {"Plugged", "Temperature", "Health", "Current", "Voltage", "Capacity", "Technology", "Model"};
        String[] contents = {"AC", "31.2 ℃", "Good", "1000 mA", "4.2 V", "3000 mAh", "Li-ion", "robolectric(robolectric)"};
        assertEquals(titles.length, rows.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) rows.getChildAt(i).findViewById(R.id.charge_info_title)).getText().toString());
            assertEquals(contents[i], content((InfoItemView) rows.getChildAt(i)));
        }
        assertEquals("Charging", text(activity, R.id.charge_status));
        // At 57%, 43% of 3000 mAh is left, which is 1290 mAh. At 1000 mA that takes 1.29 h, about
        // 77 minutes, shown as 1 h 17 m.
        assertEquals("1 h 17 m", text(activity, R.id.left_time));
        assertEquals("1", text(activity, R.id.charge_count));
        // Row 3 is Current, and 1000 mA is above the 500 mA mark, so it is green.
        assertEquals(activity.getResources().getColor(R.color.safe_green), contentColor((InfoItemView) rows.getChildAt(3)));

        // Tapping the title bar closes the screen.
        activity.findViewById(R.id.title_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeLeftEstimateAndItsText() {
        BatteryInfoActivity activity = open(battery(40, BatteryManager.BATTERY_PLUGGED_USB, CHARGING));
        assertEquals("Slow charging", text(activity, R.id.charge_status));
        // At 40% on USB, 60% of 3000 mAh is 1800 mAh, which takes 108 minutes at 1000 mA. The
        // expected 3 h 36 m is 216 minutes, double that figure.
        assertEquals("3 h 36 m", text(activity, R.id.left_time));

        // Four one-percent steps one minute apart, from 50 to 53, set a pace of one minute per
        // percent. At 53% the 47 points left therefore read as 47 m.
        for (int level = 50; level <= 53; level++) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
            app().sendBroadcast(battery(level, AC, CHARGING));
            idle();
        }
        assertEquals("47 m", text(activity, R.id.left_time));

        // Unplugging clears the samples: the last level returns to -1 and the sample count to 0.
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        assertEquals(-1, activity.lastLevel);
        assertEquals(0, activity.sampleCount);
        app().sendBroadcast(battery(60, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle();
        assertEquals("-", text(activity, R.id.left_time));
        assertEquals("Discharging", text(activity, R.id.charge_status));
        // Level 999 of scale 1000 is 99.9%, which is reported as nearly full rather than as a
        // time.
        app().sendBroadcast(battery(999, AC, CHARGING).putExtra(BatteryManager.EXTRA_SCALE, 1000));
        idle();
        assertEquals("Nearly full", text(activity, R.id.left_time));
    }

    @Test
    public void rowsTurnRedAtTheirThresholds() {
        Context context = app();
        int red = context.getResources().getColor(R.color.warning_red);
        int green = context.getResources().getColor(R.color.safe_green);

        TemperatureInfoItem temperature = new TemperatureInfoItem(context);
        // Temperature arrives in tenths of a degree. 449 stays green, and 450 (45.0 ℃) is the
        // first red value.
        temperature.onValueChanged(449, "44.9");
        assertEquals(green, contentColor(temperature));
        temperature.onValueChanged(450, "45.0");
        assertEquals(red, contentColor(temperature));
        assertEquals("45.0 ℃", content(temperature));

        AmpereInfoItem current = new AmpereInfoItem(context);
        // Current works the other way round: 499 mA is red and 500 mA is the first green.
        current.onValueChanged(499, "499");
        assertEquals(red, contentColor(current));
        current.onValueChanged(500, "500");
        assertEquals(green, contentColor(current));

        HealthInfoItem health = new HealthInfoItem(context);
        health.onValueChanged(BatteryManager.BATTERY_HEALTH_OVERHEAT, "Overheat");
        assertEquals(red, contentColor(health));
        // Unknown health is marked red like overheat. Of these three values, only good is green.
        health.onValueChanged(BatteryManager.BATTERY_HEALTH_UNKNOWN, "");
        assertEquals(red, contentColor(health));
        health.onValueChanged(BatteryManager.BATTERY_HEALTH_GOOD, "Good");
        assertEquals(green, contentColor(health));
    }

    @Test
    public void plugTypesHaveTheirLabelsAndSpeeds() {
        BatteryInfoActivity activity = open(battery(57, AC, CHARGING));
        // Flag 8 is not one of the three plug flags, so like 0 it shows "Battery" with speed 0.
        // AC, USB and wireless map to speeds 1, 2 and 3.
        int[] plugs = {0, AC, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_PLUGGED_WIRELESS, 8};
        String[] labels = {"Battery", "AC", "USB", "Wireless", "Battery"};
        int[] speeds = {0, 1, 2, 3, 0};
        for (int i = 0; i < plugs.length; i++) {
            activity.updatePlugType(plugs[i]);
            assertEquals(labels[i], content(activity.plugItem));
            assertEquals(speeds[i], BatteryState.getInstance().getChargeSpeed());
        }
    }
}
