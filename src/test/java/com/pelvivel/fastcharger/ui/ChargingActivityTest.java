/*
 * Runs the charging screen, ChargingActivity, and checks its text, lock-screen flag, analytics
 * events and closing rules. It also checks the time-to-full estimate fed through onBatteryChanged
 * and how the plug type in BatteryState follows updates and power-connected broadcasts. Further
 * tests cover touch-driven brightness, the layout with smart charging off, and the settings and
 * fingerprint ways out. The last test covers DismissKeyguardActivity, one of the screens the
 * settings button starts.
 */
package com.pelvivel.fastcharger.ui;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.fastcharger.battery.BatteryState;
import com.pelvivel.fastcharger.preference.AppPreferences;
import com.pelvivel.quickcharger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargingActivityTest extends AppTestCase {
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
    private static final int USB = BatteryManager.BATTERY_PLUGGED_USB;
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;

    /**
     * The controller is returned, not just the activity, so tests can drive its lifecycle and send
     * it new intents.
     */
    private static ActivityController<ChargingActivity> open(Intent battery) {
        app().sendStickyBroadcast(battery);
        setCurrentMilliAmps(1000);
        return Robolectric.buildActivity(ChargingActivity.class).setup();
    }

    private static String text(ChargingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Analytics events appear in the Robolectric log under the FirebaseAnalytics tag as "logEvent
     * <name> …". The trailing space keeps one event name from matching a longer name that starts
     * with it.
     */
    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("logEvent " + event + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheChargeAndClosesOnDisable() {
        ActivityController<ChargingActivity> controller = open(battery(57, AC, CHARGING));
        ChargingActivity activity = controller.get();

        assertEquals("57%", text(activity, R.id.battery_level));
        assertEquals("AC, 31.2 ℃", text(activity, R.id.charge_source));
        // 43% of 3000 mAh is 1290 mAh, about 77 minutes at 1000 mA, shown as 1 h 17 m.
        assertEquals("Charging (1 h 17 m left)", text(activity, R.id.charge_speed));
        assertTrue(text(activity, R.id.title_time).matches("\\d\\d:\\d\\d"));
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.charging_flashing).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.chargingprigressView).getVisibility());
        assertTrue(logged("charge_pv"));
        assertTrue(logged("charge_impression"));

        ((TextView) activity.findViewById(R.id.title_time)).setText("");
        // The clock text was just cleared, so only the time-tick receiver can have written it
        // back.
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertTrue(text(activity, R.id.title_time).matches("\\d\\d:\\d\\d"));

        // Back does not close the charging screen. Only the "Disable" extra does, both through
        // onNewIntent on a running activity and on a fresh launch, which finishes during create.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        controller.newIntent(new Intent().putExtra("Disable", true));
        assertTrue(activity.isFinishing());

        Intent disable = new Intent(app(), ChargingActivity.class).putExtra("Disable", true);
        assertTrue(Robolectric.buildActivity(ChargingActivity.class, disable).create().get().isFinishing());
    }

    @Test
    public void timeToFullComesFromCapacityThenFromTheAverageStep() {
        ChargingActivity activity = open(battery(40, USB, CHARGING)).get();
        // The first estimate comes from capacity and current. 1800 mAh left over 1000 mA is 108
        // minutes, and the USB slow-charge figure expected is double that, 216 minutes.
        assertEquals("Slow charging (3 h 36 m left)", text(activity, R.id.charge_speed));

        // Once one-minute, one-percent steps are recorded, the estimate uses the average step: 47
        // percent left at one minute each gives 47 m.
        for (int level = 50; level <= 53; level++) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
            activity.onBatteryChanged(battery(level, AC, CHARGING));
        }
        assertEquals("Charging (47 m left)", text(activity, R.id.charge_speed));

        // At 100% while still charging, "Nearly full" appears on its own line. Once the status is
        // full or discharging, the health label replaces the time, and plug 0 shows as "Battery".
        activity.onBatteryChanged(battery(100, AC, CHARGING));
        assertEquals("Charging \n(Nearly full)", text(activity, R.id.charge_speed));
        activity.onBatteryChanged(battery(100, AC, BatteryManager.BATTERY_STATUS_FULL));
        assertEquals("Full (Good)", text(activity, R.id.charge_speed));
        activity.onBatteryChanged(battery(90, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals("Discharging (Good)", text(activity, R.id.charge_speed));
        assertEquals("Battery, 31.2 ℃", text(activity, R.id.charge_source));
    }

    @Test
    public void chargeModeFollowsThePlug() {
        ChargingActivity activity = open(battery(40, USB, CHARGING)).get();
        assertEquals(BatteryState.PLUG_USB, BatteryState.getInstance().getPlugType());

        int[] plugs = {AC, BatteryManager.BATTERY_PLUGGED_WIRELESS, 0};
        for (int plug : plugs) {
            // Whatever the plug flag of each update (AC, wireless or none), the type reads PLUG_AC
            // afterwards.
            activity.onBatteryChanged(battery(40, plug, CHARGING));
            assertEquals(BatteryState.PLUG_AC, BatteryState.getInstance().getPlugType());
        }
        // A power-connected broadcast derives the type from the stored charge speed. Speed 2, the
        // USB speed, yields PLUG_USB.
        BatteryState.getInstance().setChargeSpeed(2);
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        assertEquals(BatteryState.PLUG_USB, BatteryState.getInstance().getPlugType());
    }

    @Test
    public void touchBrightensThenDimsOnlyWithAutoAdjust() {
        ChargingActivity activity = open(battery(57, AC, CHARGING)).get();
        // Three seconds after start the window dims to 10/255 brightness.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        idle();
        assertEquals(10 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // A touch on the root layout raises brightness to 200/255. Five seconds without a touch
        // bring it back to 10/255.
        activity.findViewById(R.id.root_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        idle();
        assertEquals(10 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // With auto adjust off, the same touch and wait leave BRIGHTNESS_OVERRIDE_NONE, so the
        // system brightness applies.
        AppPreferences.FeaturePreferences.SettingsPreferences.setAutoAdjustScreenlight(false);
        ChargingActivity manual = open(battery(57, AC, CHARGING)).get();
        manual.findViewById(R.id.root_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        idle();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, manual.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void withoutSmartChargeTheBatteryViewShows() {
        // With smart charging off, the battery progress view is shown in place of the flashing
        // view and yyyyy.
        AppPreferences.FeaturePreferences.SettingsPreferences.setAiChargeType(false);
        ChargingActivity activity = open(battery(57, AC, CHARGING)).get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.chargingprigressView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.yyyyy).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.charging_flashing).getVisibility());
    }

    @Test
    public void settingsButtonUnlocksAndFingerprintCloses() throws Exception {
        KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        // Pausing the choreographer stops frame callbacks, so the animator does not advance while
        // the looper is idled.
        ShadowChoreographer.setPaused(true);
        ActivityController<ChargingActivity> controller = open(battery(57, AC, CHARGING));
        ChargingActivity activity = controller.get();
        // SettingClick starts two screens and finishes the charging screen. Their start order is
        // not checked, so both class names go into a set.
        activity.SettingClick(null);
        Set<String> started = new HashSet<>(Arrays.asList(shadowOf(activity).getNextStartedActivity().getComponent().getClassName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName()));
        assertEquals(new HashSet<>(Arrays.asList(SettingsActivity.class.getName(), DismissKeyguardActivity.class.getName())), started);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, the private animator must be stopped; field() reads it by reflection.
        assertFalse(((ValueAnimator) field(ChargingActivity.class, "animator").get(activity)).isStarted());

        // A secure keyguard, the fingerprint permission, detected hardware and one enrolled print
        // let a successful fingerprint read close the screen.
        shadowOf((Application) app()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app().getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        ChargingActivity locked = open(battery(57, AC, CHARGING)).get();
        fingerprints.authenticationSucceeds();
        assertTrue(locked.isFinishing());
    }

    @Test
    public void dismissKeyguardScreenFinishesAfter300Ms() {
        DismissKeyguardActivity activity = Robolectric.buildActivity(DismissKeyguardActivity.class).setup().get();
        // The screen asks for the keyguard to be dismissed and finishes only once 300 ms have
        // passed.
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD));
        assertFalse(activity.isFinishing());

        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        idle();
        assertTrue(activity.isFinishing());
    }
}
