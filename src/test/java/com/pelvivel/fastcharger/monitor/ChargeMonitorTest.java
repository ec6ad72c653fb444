/*
 * Runs ChargeService and ChargeReceiver against Robolectric's broadcast, notification, toast and
 * alarm shadows. Battery broadcasts built by the base class drive the charging counter, the single
 * state notification, the samples in PreferenceStore and the charging screen. PreferenceStore
 * saves at most one sample an hour, so anHourPasses moves its last save time back before each
 * further save a test expects, and the hourly alarm the service sets is timed from that same
 * value.
 */
package com.pelvivel.fastcharger.monitor;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.fastcharger.common.notification.ChargeNotifications;
import com.pelvivel.fastcharger.features.history.data.ChargeEvent;
import com.pelvivel.fastcharger.features.history.data.PreferenceStore;
import com.pelvivel.fastcharger.preference.AppPreferences;
import com.pelvivel.fastcharger.ui.ChargingActivity;
import com.pelvivel.quickcharger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeMonitorTest extends AppTestCase {
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;

    /**
     * Calendar months count from zero, so one is added to query by calendar month.
     */
    private static List<ChargeEvent> samplesThisMonth() {
        Calendar now = Calendar.getInstance();
        return PreferenceStore.getInstance().getHistory(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /** The store keeps its last sample's time in memory: moving it back stands for an hour passing. */
    private static void anHourPasses() throws Exception {
        // lastRecordTime is private, so it is reached by reflection.
        Field last = PreferenceStore.class.getDeclaredField("lastRecordTime");
        last.setAccessible(true);
        last.setLong(PreferenceStore.getInstance(), PreferenceStore.getInstance().getLastRecordTime() - 3600_000L);
    }

    @Test
    public void powerConnectedCountsStoresToastsAndOpensChargingScreen() throws Exception {
        // Starting a command as well as creating the service makes it post its foreground
        // notification.
        ServiceController<ChargeService> service = Robolectric.buildService(ChargeService.class).create().startCommand(0, 1);
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Fast Charger", foreground.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The battery state goes out first, so the connection is handled with 40 % on USB in
        // place, as the toast and the sample show.
        app().sendBroadcast(battery(40, BatteryManager.BATTERY_PLUGGED_USB, CHARGING));
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();

        assertEquals(2, AppPreferences.FeaturePreferences.ChargingCountPreferences.getChargingCount());
        // USB charging counts as low power.
        assertEquals("Charging at low power[40 %]", ShadowToast.getTextOfLatestToast());
        List<ChargeEvent> samples = samplesThisMonth();
        assertEquals(1, samples.size());
        assertEquals(40, samples.get(0).batteryLevel);
        assertTrue(samples.get(0).plugged);
        // Connecting opens the charging screen without the "Disable" extra.
        Intent opened = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals(ChargingActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.getBooleanExtra("Disable", false));

        // Without moving the save time back, the disconnect would fall within the hour and store
        // no second sample.
        anHourPasses();
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        assertFalse(samplesThisMonth().get(1).plugged);
        // Disconnecting opens the charging screen again, this time with "Disable" set to true.
        assertTrue(shadowOf((Application) app()).getNextStartedActivity().getBooleanExtra("Disable", false));
    }

    @Test
    public void stateNotificationFollowsBattery() {
        // The receiver is called directly, with no service running.
        ChargeReceiver receiver = new ChargeReceiver();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        receiver.onReceive(app(), battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL));
        // Every state shares one notification id, so each call replaces the last and is read back
        // by that id.
        Notification full = shadowOf(manager).getNotification(ChargeNotifications.NOTIFICATION_ID);
        assertEquals("Full (100%)", full.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.iconfinder_fully_charged_battery_172471, full.getSmallIcon().getResId());

        receiver.onReceive(app(), battery(40, BatteryManager.BATTERY_PLUGGED_USB, CHARGING));
        Notification usb = shadowOf(manager).getNotification(ChargeNotifications.NOTIFICATION_ID);
        // USB charging is titled "Slow charging", while AC charging below is titled plain
        // "Charging".
        assertEquals("Slow charging[40 %]", usb.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.iconfinder_charge_battery_172581, usb.getSmallIcon().getResId());

        receiver.onReceive(app(), battery(41, BatteryManager.BATTERY_PLUGGED_AC, CHARGING));
        assertEquals("Charging[41 %]", shadowOf(manager).getNotification(ChargeNotifications.NOTIFICATION_ID)
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Plugged 0 means no power source, shown with the discharging title and icon.
        receiver.onReceive(app(), battery(39, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        Notification discharging = shadowOf(manager).getNotification(ChargeNotifications.NOTIFICATION_ID);
        assertEquals("Discharging(39%)", discharging.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.iconfinder_medium_battery_172500, discharging.getSmallIcon().getResId());
    }

    @Test
    public void samplesAreStoredAtMostOnceAnHour() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance();
        // The second record comes within the hour of the first and is not stored.
        store.record(true);
        store.record(false);
        assertEquals(1, samplesThisMonth().size());

        Robolectric.buildService(ChargeService.class).create();
        anHourPasses();
        app().sendBroadcast(new Intent(ChargeReceiver.ACTION_WAKEUP_SAVE_LEVEL));
        idle();

        List<ChargeEvent> samples = samplesThisMonth();
        assertEquals(2, samples.size());
        // The sample saved on the hourly wake-up records the phone as unplugged.
        assertFalse(samples.get(1).plugged);
    }

    @Test
    public void hourlyAlarmStartsAnHourAfterARecentSaveElseNow() {
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // With no sample saved yet, the first alarm is due at once, between the times taken before
        // and after the service was created.
        long before = System.currentTimeMillis();
        // The alarm stays scheduled after the service is destroyed.
        Robolectric.buildService(ChargeService.class).create().destroy();
        long first = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        assertTrue(first >= before && first <= System.currentTimeMillis());

        PreferenceStore.getInstance().record(true);
        Robolectric.buildService(ChargeService.class).create();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // After a save, the alarm fires an hour after the last save time, repeats hourly and
        // broadcasts the save-level wake-up action.
        assertEquals(PreferenceStore.getInstance().getLastRecordTime() + 3600_000L, alarm.triggerAtTime);
        assertEquals(3600_000L, alarm.interval);
        assertEquals(ChargeReceiver.ACTION_WAKEUP_SAVE_LEVEL, shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
