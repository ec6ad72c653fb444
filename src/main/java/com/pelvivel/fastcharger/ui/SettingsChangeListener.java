/*
 * Handles changes on the settings screen. List preferences get their summary set to the chosen
 * entry's label. Switch preferences are matched by key and written to AppPreferences. Any other
 * preference shows its raw new value as its summary. The method returns true on every path, so the
 * framework keeps each proposed value.
 */
package com.pelvivel.fastcharger.ui;

import android.os.Build;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.Toast;

import baselib.core.AppHolder;
import com.pelvivel.fastcharger.preference.AppPreferences;
import com.pelvivel.fastcharger.system.UsageAccessHelper;
import com.pelvivel.quickcharger.R;

final class SettingsChangeListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A null value is accepted without touching the summary or any stored setting.
        if (newValue == null) {
            return true;
        }
        String stringValue = newValue.toString();
        // When setting changes, update preference information display
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);
            // findIndexOfValue gives -1 for a value that is not among the entry values, which
            // clears the summary instead of indexing out of range.
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else if (preference instanceof SwitchPreference) {
            SwitchPreference switchPreference = (SwitchPreference) preference;
            // Unboxes the switch's new state, which relies on switch values arriving as Boolean.
            boolean checked = (boolean) newValue;
            switch (switchPreference.getKey()) {
                case "auto_adjust_screenlight":
                    AppPreferences.FeaturePreferences.SettingsPreferences.setAutoAdjustScreenlight(checked);
                    break;
                case "ai_charge_type":
                    AppPreferences.FeaturePreferences.SettingsPreferences.setAiChargeType(checked);
                    break;
                case "auto_boost_charging":
                    // Usage-stats access is only checked from Lollipop up; on older versions the
                    // choice is stored directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        AppPreferences.FeaturePreferences.SettingsPreferences.setAutoBoostCharging(checked);
                        break;
                    }
                    if (UsageAccessHelper.hasUsageStatsPermission()) {
                        AppPreferences.FeaturePreferences.SettingsPreferences.setAutoBoostCharging(checked);
                    } else if(checked){
                        Toast.makeText(AppHolder.getContext(), AppHolder.getContext().getString(R.string.main_guide_enable_usage_state_tips,AppHolder.getContext().getString(me.jessyan.autosize.R.string.app_name)), Toast.LENGTH_LONG).show();
                        UsageAccessHelper.canOpenUsageAccess(AppHolder.getContext());
                    } else {
                        // Turning the switch off is stored even without access.
                        AppPreferences.FeaturePreferences.SettingsPreferences.setAutoBoostCharging(false);
                    }
                    break;
                case "enable_screen_saver":
                    AppPreferences.FeaturePreferences.SettingsPreferences.setEnableScreenSaver(checked);
                    break;

                case "screen_saver_style_light_background":
                    AppPreferences.FeaturePreferences.SettingsPreferences.setScreenSaverLightBackground(checked);
                    break;
                default:
                    //nothing to do
                    break;
            }
        } else {
            preference.setSummary(stringValue);
        }

        return true;
    }


}
