/*
 * Preference screen that attaches one shared change listener to three feature switches and to the
 * about and rate entries, and a click listener to those two entries. At creation the change
 * listener is called by hand with the app version name for the about entry. On each resume from
 * Lollipop on, the boost-charging switch is forced off if usage-access permission is missing.
 */
package com.pelvivel.fastcharger.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;

import com.nuo.baselib.component.AppInfo;
import com.pelvivel.fastcharger.system.UsageAccessHelper;
import com.pelvivel.quickcharger.R;

public class SettingsActivity extends PreferenceActivity {
    private Context context;
    /**
     * The change listener is static and shared by every instance; the click listener is made per
     * instance and holds this activity.
     */
    private static Preference.OnPreferenceChangeListener changeListener = new SettingsChangeListener();
    private Preference.OnPreferenceClickListener clickListener = new SettingsClickListener(this);

    private void bindChangeListener(Preference p) {
        p.setOnPreferenceChangeListener(changeListener);
    }

    private void bindClickListener(Preference p) {
        p.setOnPreferenceClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("SETTINGS");
        addPreferencesFromResource(R.xml.setting_pref_xml);
        this.context = this;

        bindChangeListener(findPreference("auto_boost_charging"));
        bindChangeListener(findPreference("auto_adjust_screenlight"));
        bindChangeListener(findPreference("ai_charge_type"));

        setupAboutAndRate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!UsageAccessHelper.hasUsageStatsPermission()) {
                SwitchPreference pref = (SwitchPreference) findPreference("auto_boost_charging");
                // Unchecking on each resume keeps the stored switch in line with the permission,
                // which can be withdrawn from system settings while the app is away.
                pref.setChecked(false);
            }
        }
    }

    private void setupAboutAndRate() {
        Preference aboutMe = findPreference("about_me");
        bindChangeListener(aboutMe);
        // Calling the listener directly hands it the version string as if it were a new value,
        // because no user change happens here.
        changeListener.onPreferenceChange(aboutMe, AppInfo.getVersionName(this));
        bindClickListener(aboutMe);
        Preference rateUs = findPreference("rate_us");
        bindChangeListener(rateUs);
        bindClickListener(rateUs);
    }
}
