/*
 * Reacts to taps on the settings screen's about and rate entries. The about entry shows the app's
 * version name in a short toast, and the rate entry opens the rating page through AppStateChecker.
 * Every path returns false, so the click is never reported as consumed.
 */
package com.pelvivel.fastcharger.ui;

import android.preference.Preference;
import android.text.TextUtils;
import android.widget.Toast;

import baselib.core.AppHolder;
import app.device.AppStateChecker;
import com.nuo.baselib.component.AppInfo;

class SettingsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

     SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        // Preferences without a key are ignored.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (key.equals("about_me")) {
            String appInfo = "";
            appInfo += AppInfo.getVersionName(AppHolder.getContext());
            Toast.makeText(AppHolder.getContext(), appInfo, Toast.LENGTH_SHORT).show();
        } else if (key.equals("rate_us")) {
            AppStateChecker.openRatePage(AppHolder.getContext());
        }
        return false;
    }
}
