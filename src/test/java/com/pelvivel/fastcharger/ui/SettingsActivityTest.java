/*
 * Drives SettingsActivity through its list the way a user does and checks the stored values that
 * SettingsPreferences reads back. It covers the four plain switches and the boost switch, which
 * depends on usage-stats access. It also covers the about and rate rows, and how
 * SettingsChangeListener turns a new value into a summary.
 */
package com.pelvivel.fastcharger.ui;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.fastcharger.preference.AppPreferences.FeaturePreferences.SettingsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTestCase {

    /** Taps the row of the preference with this key, as the user does. */
    private static void tap(SettingsActivity activity, String key) {
        // The adapter lists the preferences in row order, and clicking through the ListView runs
        // the same path as a touch. A missing key fails the test instead of passing silently.
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private static void usageAccess(boolean granted) {
        // Sets the usage-stats app op for this app's uid and package to allowed or ignored, which
        // decides how the boost switch behaves.
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void switchesChangeTheSettingsTheAppReads() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The smart-charge switch starts checked.
        assertTrue(((SwitchPreference) activity.findPreference("ai_charge_type")).isChecked());

        // One tap each turns all four settings off, and a second tap on smart charge turns it back
        // on.
        tap(activity, "ai_charge_type");
        tap(activity, "screen_saver_style_light_background");
        tap(activity, "enable_screen_saver");
        tap(activity, "auto_adjust_screenlight");

        assertFalse(SettingsPreferences.isAiChargeType());
        assertFalse(SettingsPreferences.isScreenSaverLightBackground());
        assertFalse(SettingsPreferences.isEnableScreenSaver());
        assertFalse(SettingsPreferences.isAutoAdjustScreenlight());
        tap(activity, "ai_charge_type");
        assertTrue(SettingsPreferences.isAiChargeType());
    }

    @Test
    public void boostNeedsUsageAccess() {
        usageAccess(false);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();

        // Without access, the tap shows a toast and opens the usage access settings. Pausing and
        // resuming, as on return from there, finds the switch and the stored value both still off.
        tap(activity, "auto_boost_charging");
        assertEquals("Please allow Fast Charger to access usage data to boost charging.", ShadowToast.getTextOfLatestToast());
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf((Application) app()).getNextStartedActivity().getAction());
        controller.pause().resume();
        assertFalse(((SwitchPreference) activity.findPreference("auto_boost_charging")).isChecked());
        assertFalse(SettingsPreferences.isAutoBoostCharging());

        // With access granted, the same tap and return leave boost on, and one more tap turns it
        // off.
        usageAccess(true);
        tap(activity, "auto_boost_charging");
        controller.pause().resume();
        assertTrue(SettingsPreferences.isAutoBoostCharging());
        tap(activity, "auto_boost_charging");
        assertFalse(SettingsPreferences.isAutoBoostCharging());
    }

    @Test
    public void aboutShowsTheVersionAndRateOpensTheStorePage() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The about row shows the version name 2.3.9 as its summary, and again in a toast when
        // tapped.
        assertEquals("2.3.9", activity.findPreference("about_me").getSummary().toString());

        tap(activity, "about_me");
        assertEquals("2.3.9", ShadowToast.getTextOfLatestToast());
        // Rate opens the store's details page for the app's package through a market URI.
        tap(activity, "rate_us");
        Intent store = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.pelvivel.quickcharger", store.getDataString());
    }

    @Test
    public void summariesFollowTheValue() {
        SettingsChangeListener listener = new SettingsChangeListener();
        ListPreference list = new ListPreference(app());
        list.setEntries(new CharSequence[]{"Low", "High"});
        list.setEntryValues(new CharSequence[]{"1", "2"});

        // The listener returns true and sets the summary. For a list it uses the entry that
        // matches the value, so "2" gives "High". A value with no entry, such as "3", clears the
        // summary.
        assertTrue(listener.onPreferenceChange(list, "2"));
        assertEquals("High", list.getSummary().toString());
        listener.onPreferenceChange(list, "3");
        assertNull(list.getSummary());
        Preference plain = new Preference(app());
        // Other preferences show the value as text. A null value still returns true but keeps the
        // old summary.
        listener.onPreferenceChange(plain, 42);
        assertEquals("42", plain.getSummary().toString());
        assertTrue(listener.onPreferenceChange(plain, null));
        assertEquals("42", plain.getSummary().toString());
    }
}
