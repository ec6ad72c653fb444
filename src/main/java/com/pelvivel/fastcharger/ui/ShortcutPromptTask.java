/*
 * While the first-use flag is set, adds a launcher shortcut with the feature title and icon, then
 * clears the flag so later home-screen launches skip it.
 */
package com.pelvivel.fastcharger.ui;

import com.pelvivel.fastcharger.preference.AppPreferences;
import com.pelvivel.fastcharger.system.LauncherShortcuts;
import com.pelvivel.quickcharger.R;

class ShortcutPromptTask implements Runnable {
    final HomeActivity homeActivity;
    ShortcutPromptTask(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void run() {
        if (AppPreferences.FeaturePreferences.SettingsPreferences.isFirstUse()) {
            // The flag is cleared only after addShortcut returns, so an exception there leaves it
            // set for the next launch.
            LauncherShortcuts.addShortcut(homeActivity, homeActivity.getString(R.string.feature_shortcut_title), R.drawable.app_icon4, 0);
            AppPreferences.FeaturePreferences.SettingsPreferences.markNotFirstUse();
        }
    }
}
