/*
 * Checks the preference layer from both sides. Values written with the generic PreferenceClient
 * calls must come back through the typed AppPreferences getters and MultiProcessConfig, and the
 * reverse. It also fixes the defaults for unset keys, including the case where the provider
 * answers with an empty value. Finally it checks how the charge counter, the first-use flag, the
 * install time and the lottery award times change.
 */
package com.pelvivel.fastcharger.preference;

import android.content.ContentValues;
import android.net.Uri;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.fastcharger.MainApplication;
import com.pelvivel.fastcharger.preference.AppPreferences.FeaturePreferences.ChargingCountPreferences;
import com.pelvivel.fastcharger.preference.AppPreferences.FeaturePreferences.LotteryPreferences;
import com.pelvivel.fastcharger.preference.AppPreferences.FeaturePreferences.SettingsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PreferencesTest extends AppTestCase {

    @Test
    public void valuesPutThroughTheProviderAreTheAppsSettings() {
        // The raw key is written and the typed getter is read, so both must use the same key and
        // the same store.
        PreferenceClient.putInt(ChargingCountPreferences.KEY_CHARGING_COUNT, 7);
        assertEquals(7, ChargingCountPreferences.getChargingCount());

        SettingsPreferences.setAutoBoostCharging(true);
        assertTrue(PreferenceClient.getBoolean(SettingsPreferences.KEY_AUTO_BOOST_CHARGING, false));
        PreferenceClient.putLong(SettingsPreferences.KEY_INSTALL_TIME, 1234L);
        assertEquals(1234L, SettingsPreferences.getInstallTime());
        PreferenceClient.putString("name", "quick");
        // MultiProcessConfig reads the value PreferenceClient wrote, so the two share one store.
        assertEquals("quick", MultiProcessConfig.getInstance().getString("name", null));
        assertEquals("quick", PreferenceClient.getString("name", null));
    }

    @Test
    public void unsetKeysAndEmptyAnswersGiveTheDefaults() {
        assertTrue(PreferenceClient.getBoolean("unset", true));
        assertFalse(PreferenceClient.getBoolean("unset", false));
        assertEquals(5, PreferenceClient.getInt("unset", 5));
        assertEquals(9L, PreferenceClient.getLong("unset", 9L));
        assertEquals("none", PreferenceClient.getString("unset", "none"));
        assertNull(PreferenceClient.getString("unset", null));
        assertTrue(PreferenceClient.initLong("unset"));

        // This registers BareAnswerProvider under the app provider's authority, so it takes over
        // reads for the rest of this test. The next read gets a reply with an empty last segment
        // and must fall back to 9L.
        Robolectric.buildContentProvider(BareAnswerProvider.class).create(PreferenceProvider.CONTENT_URI.getAuthority());
        assertEquals(9L, PreferenceClient.getLong("unset", 9L));
    }

    /** A provider that answers every read with nothing after the slash. */
    public static class BareAnswerProvider extends PreferenceProvider {
        /**
         * Reads come back as the Uri that insert returns, so the content URI plus a bare slash
         * carries no value.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.parse(CONTENT_URI + "/");
        }
    }

    @Test
    public void countersStartAtTheirDefaultsAndMoveByTheirRules() {
        // A fresh store reports a charge count of 1, and one increment makes it 2.
        assertEquals(1, ChargingCountPreferences.getChargingCount());
        ChargingCountPreferences.incrementChargingCount();
        assertEquals(2, ChargingCountPreferences.getChargingCount());

        assertTrue(SettingsPreferences.isFirstUse());
        SettingsPreferences.markNotFirstUse();
        assertFalse(SettingsPreferences.isFirstUse());

        // The install time is set at start-up and must survive a second run of the application's
        // onCreate.
        long installed = SettingsPreferences.getInstallTime();
        assertTrue(installed > 0);
        ((MainApplication) app()).onCreate();
        assertEquals(installed, SettingsPreferences.getInstallTime());

        assertEquals(200, LotteryPreferences.getLeftAwardTimes());
        // Each spend costs 5 award times, so 200 becomes 195.
        LotteryPreferences.spendAwardTimes();
        assertEquals(195, LotteryPreferences.getLeftAwardTimes());
        // Adding zero or a negative amount changes nothing. A positive amount is added, so 10
        // takes 195 to 205.
        LotteryPreferences.addAwardTimes(0);
        LotteryPreferences.addAwardTimes(-3);
        assertEquals(195, LotteryPreferences.getLeftAwardTimes());
        LotteryPreferences.addAwardTimes(10);
        assertEquals(205, LotteryPreferences.getLeftAwardTimes());
        // 205 covers 41 spends of 5. The 42nd would reach -5, yet the count stays at 0, so
        // spending stops at zero.
        for (int i = 0; i < 42; i++) {
            LotteryPreferences.spendAwardTimes();
        }
        assertEquals(0, LotteryPreferences.getLeftAwardTimes());
    }
}
