/*
 * Opens HomeActivity on sticky battery broadcasts and checks the level, the status line, the
 * three-phase progress view, the start of ChargeService and the one-time shortcut install. Other
 * tests call updateStatusText directly with chosen values to step through the status rules in
 * order and the averaged time left. The remaining tests cover the entry taps, the phase tips, and
 * ShortcutActivity, which opens the home screen only while power is connected.
 */
package com.pelvivel.fastcharger.ui;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.fastcharger.features.batteryusage.BatteryUsageActivity;
import com.pelvivel.fastcharger.features.history.ChargingHistoryActivity;
import com.pelvivel.fastcharger.monitor.ChargeService;
import com.pelvivel.fastcharger.system.LauncherShortcuts;
import com.pelvivel.fastcharger.ui.views.threesteps.ChargingPhaseImage;
import com.pelvivel.quickcharger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestCase {
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
    private static final int GOOD = BatteryManager.BATTERY_HEALTH_GOOD;

    private static HomeActivity openHome(Intent battery) {
        app().sendStickyBroadcast(battery);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Collects every broadcast the app has sent that installs a launcher shortcut, so a test can
     * count them.
     */
    private static List<Intent> shortcutBroadcasts() {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf((Application) app()).getBroadcastIntents()) {
            if (LauncherShortcuts.INSTALL_SHORTCUT_ACTION.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void startShowsBatteryLevel() {
        HomeActivity home = openHome(battery(57, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));

        assertEquals("57%", text(home, R.id.battery_percent));
    }

    @Test
    public void pluggedHomeShowsStepsStartsMonitorAndAddsShortcutOnce() throws Exception {
        setCurrentMilliAmps(1000);
        HomeActivity home = openHome(battery(57, AC, CHARGING));
        // The pending tasks run before the service start and the shortcut broadcast are checked.
        runTasks();

        assertEquals("57%", text(home, R.id.battery_percent));
        // 43% of 3000 mAh at 1000 mA is about 77 minutes, shown as 1 h 17 m.
        assertEquals("Time left: 1 h 17 m", text(home, R.id.plugin_status));
        assertEquals(View.VISIBLE, home.findViewById(R.id.plugin_status).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.charging_progress).getVisibility());
        assertEquals(ChargeService.class.getName(), shadowOf((Application) app()).getNextStartedService().getComponent().getClassName());
        List<Intent> shortcuts = shortcutBroadcasts();
        assertEquals(1, shortcuts.size());
        assertEquals("Fast Charge", shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut launches ShortcutActivity, not the home screen directly.
        assertEquals(ShortcutActivity.class.getName(), target.getComponent().getClassName());

        app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.charging_progress).getVisibility());
        // A discharging status with plug 0 hides the status line.
        home.updateStatusText(GOOD, 300, 57, BatteryManager.BATTERY_STATUS_DISCHARGING, 57, 100, 0);
        assertEquals(View.GONE, home.findViewById(R.id.plugin_status).getVisibility());

        // A second home screen sends no new shortcut broadcast, so the count stays at 1.
        Robolectric.buildActivity(HomeActivity.class).setup();
        runTasks();
        assertEquals(1, shortcutBroadcasts().size());
    }

    @Test
    public void entriesOpenTheirScreens() {
        HomeActivity home = openHome(battery(57, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // The two arrays are parallel: each tap must start the screen at the same index.
        int[] entries = {R.id.item_charging_info, R.id.item_advance_saver, R.id.item_charging_history, R.id.setting};
        Class<?>[] screens = {BatteryInfoActivity.class, BatteryUsageActivity.class, ChargingHistoryActivity.class, SettingsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(home.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void statusLineTakesTheFirstRuleThatHolds() {
        // A current of -80 mA is shown as 80 mA in the slow-charging text below.
        setCurrentMilliAmps(-80);
        HomeActivity home = openHome(battery(57, AC, CHARGING));
        TextView status = home.findViewById(R.id.plugin_status);
        int red = home.getResources().getColor(R.color.warning_red);

        // The first rule that holds wins. Cold health beats a 46.0 ℃ reading, and 460 gives
        // overheat even at 100%. 450 is not overheat, so 100% reads Full in green. At 99%, the 80
        // mA current gives the red slow-charging text.
        home.updateStatusText(BatteryManager.BATTERY_HEALTH_COLD, 460, 100, CHARGING, 100, 100, AC);
        assertEquals("Cold", status.getText().toString());
        assertEquals(red, status.getCurrentTextColor());
        home.updateStatusText(GOOD, 460, 100, CHARGING, 100, 100, AC);
        assertEquals("Overheat", status.getText().toString());
        home.updateStatusText(GOOD, 450, 100, CHARGING, 100, 100, AC);
        assertEquals("Full", status.getText().toString());
        assertEquals(home.getResources().getColor(R.color.safe_green), status.getCurrentTextColor());
        home.updateStatusText(GOOD, 450, 99, CHARGING, 99, 100, AC);
        assertEquals("Slow charging: 80 mA", status.getText().toString());
        assertEquals(red, status.getCurrentTextColor());
    }

    @Test
    public void timeLeftAveragesTheMinutesPerPercent() {
        setCurrentMilliAmps(1000);
        HomeActivity home = openHome(battery(50, AC, CHARGING));
        TextView status = home.findViewById(R.id.plugin_status);

        // Starting at 50%, three one-percent steps one minute apart set a pace of one minute per
        // percent, so the 47 percent left read as 47 m.
        for (int level = 51; level <= 53; level++) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
            home.updateStatusText(GOOD, 300, level, CHARGING, level, 100, AC);
        }
        assertEquals("Time left: 47 m", status.getText().toString());

        // 999 of 1000 is 99.9%, which reads as nearly full.
        home.updateStatusText(GOOD, 300, 999, CHARGING, 99, 1000, AC);
        assertEquals("Time left: Nearly full", status.getText().toString());
        // Not charging gives no estimate, only the calculating text in light white.
        home.updateStatusText(GOOD, 300, 60, BatteryManager.BATTERY_STATUS_NOT_CHARGING, 60, 100, AC);
        assertEquals("Time left: Calculating…", status.getText().toString());
        assertEquals(home.getResources().getColor(R.color.light_white), status.getCurrentTextColor());
    }

    @Test
    public void stepsFollowTheLevelAndTapsShowTips() throws Exception {
        HomeActivity home = openHome(battery(57, AC, CHARGING));
        com.pelvivel.fastcharger.ui.views.threesteps.ChargingThreeStepsView steps = home.findViewById(R.id.charging_progress);
        View fast = home.findViewById(R.id.charging_text_fast);
        View cycle = home.findViewById(R.id.charging_text_cycle);
        View trickle = home.findViewById(R.id.charging_text_trickle);

        // A phase label is at alpha 1 once its phase is reached and 0.4 before. Cycle lights at
        // 60, trickle at 98, and 101 keeps all three lit.
        steps.setProgress(59);
        assertAlphas(new float[]{1f, 0.4f, 0.4f}, fast, cycle, trickle);
        steps.setProgress(60);
        assertAlphas(new float[]{1f, 1f, 0.4f}, fast, cycle, trickle);
        // At the first percent of a phase, its ring is still fully dimmed at 360 degrees.
        assertEquals(360f, dimmedDegrees(home.findViewById(R.id.charging_battery_cycle_ring)), 0.01f);
        steps.setProgress(97);
        assertAlphas(new float[]{1f, 1f, 0.4f}, fast, cycle, trickle);
        steps.setProgress(98);
        assertAlphas(new float[]{1f, 1f, 1f}, fast, cycle, trickle);
        assertEquals(360f, dimmedDegrees(home.findViewById(R.id.charging_battery_trickle_ring)), 0.01f);
        steps.setProgress(101);
        assertAlphas(new float[]{1f, 1f, 1f}, fast, cycle, trickle);

        // Tapping a phase shows that phase's tip in a toast.
        home.findViewById(R.id.three_phases_cycle_ll).performClick();
        idle();
        assertEquals(home.getString(R.string.charging_steps_2_tips), ShadowToast.getTextOfLatestToast());
    }

    /** The degrees of a phase ring drawn dimmed: 360 before the phase has begun, 0 once done. */
    private static float dimmedDegrees(View ring) throws Exception {
        return field(ChargingPhaseImage.class, "radian").getFloat(ring);
    }

    /**
     * Compares each view's alpha with the value at the same index, to within 0.001.
     */
    private static void assertAlphas(float[] expected, View... views) {
        for (int i = 0; i < views.length; i++) {
            assertEquals(expected[i], views[i].getAlpha(), 0.001f);
        }
    }

    @Test
    public void shortcutOpensHomeOnlyWhileCharging() throws Exception {
        // While charging, the shortcut opens the home screen and finishes.
        app().sendStickyBroadcast(battery(57, AC, CHARGING));
        ShortcutActivity charging = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        runTasks();
        assertEquals(HomeActivity.class.getName(), shadowOf(charging).getNextStartedActivity().getComponent().getClassName());
        assertTrue(charging.isFinishing());

        // Unplugged, it shows a toast that no power is connected, starts nothing and still
        // finishes.
        app().sendStickyBroadcast(battery(57, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ShortcutActivity unplugged = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        runTasks();
        assertEquals("No power connected", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(unplugged).getNextStartedActivity());
        assertTrue(unplugged.isFinishing());
    }
}
