/*
 * Turns battery and power broadcasts into app state, history samples, toasts and the charging
 * screen. onReceiveState writes level, status and charge speed codes from the battery-changed
 * broadcast into the BatteryState singleton, then refreshes the notification. On plug or unplug it
 * opens ChargingActivity when the screen saver setting is on. onReceiveEvent counts plug-ins,
 * stores plugged or unplugged samples in PreferenceStore, and toasts the level with a message
 * chosen by the charge speed code. That toast reads level and speed from BatteryState, so it shows
 * what the latest battery-changed handling stored.
 */
package com.pelvivel.fastcharger.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.device.IntentLauncher;
import app.device.ToastUtils;

import com.nuo.baselib.component.NBaseReceiver;
import com.pelvivel.fastcharger.common.notification.ChargeNotifications;
import com.pelvivel.fastcharger.battery.BatteryState;
import com.pelvivel.fastcharger.features.history.data.PreferenceStore;
import com.pelvivel.fastcharger.preference.AppPreferences;
import com.pelvivel.fastcharger.ui.ChargingActivity;
import com.pelvivel.quickcharger.R;

public class ChargeReceiver extends NBaseReceiver {
    /**
     * Custom action sent by the hourly alarm that ChargeService schedules and registers this
     * receiver for.
     */
    public static final String ACTION_WAKEUP_SAVE_LEVEL = "intent.action.WAKEUP_SAVE_LEVEL";

    @Override
    public void onReceiveState(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // battery level as a percentage
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The division is integer: level 45 on scale 50 stores 90, and 2 on scale 3 stores 66.
            // A missing scale extra counts as 100.
            BatteryState.getInstance().setLevel(level);

            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            int plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

            updateChargingStatus(status);

            updatePowerSource(context, plugType);
            // Called last, once BatteryState holds this broadcast's level, status and speed.
            ChargeNotifications.showNotificationForState();
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            launchChargingActivity(context);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            launchDisabledChargingActivity(context);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
        }
    }

    @Override
    public void onReceiveEvent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            // Counted before the sample is recorded.
            AppPreferences.FeaturePreferences.ChargingCountPreferences.incrementChargingCount();

            // This is the level BatteryState last received, not a value read from this intent.
            int level = BatteryState.getInstance().getLevel();
            // true stores a plugged sample; the unplug branch and the hourly wake-up pass false.
            PreferenceStore.getInstance().record(true);

            // app charge types: 2 low power, 1 normal, 3 wireless
            if (BatteryState.getInstance().getChargeSpeed() == 2) {
                ToastUtils.showToast(context.getResources().getString(R.string.charging_low_power_toast) + "[" + level + " %]");
            } else if (BatteryState.getInstance().getChargeSpeed() == 1) {
                ToastUtils.showToast(context.getResources().getString(R.string.charging_normal_power_toast) + "[" + level + " %]");
            } else if (BatteryState.getInstance().getChargeSpeed() == 3) {
                ToastUtils.showToast(context.getResources().getString(R.string.charging_wireless_power_toast) + "[" + level + " %]");
            } else {
                // Speed 0, which updatePowerSource stores when no known plug type is reported,
                // falls to this normal-power toast, as does any other unlisted code.
                ToastUtils.showToast(context.getResources().getString(R.string.charging_normal_power_toast) + "[" + level + " %]");
            }
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            // false stores an unplugged sample.
            PreferenceStore.getInstance().record(false);
            BatteryState.getInstance().getLevel();
        } else if (ACTION_WAKEUP_SAVE_LEVEL.equals(action)) {
            // The hourly wake-up broadcast stores an unplugged sample, the same way as an unplug.
            PreferenceStore.getInstance().record(false);
        }
    }

    // maps the system plug type to the app's charge type codes
    private void updatePowerSource(Context context, int plugType) {

        switch (plugType) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                // AC stores 1, USB 2 and wireless 3, the codes the plug-in toast tests.
                BatteryState.getInstance().setChargeSpeed(1);
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                BatteryState.getInstance().setChargeSpeed(2);
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                BatteryState.getInstance().setChargeSpeed(3);
                break;
            default:
                // No plug (0) or any other plug type stores 0.
                BatteryState.getInstance().setChargeSpeed(0);
                break;
        }
    }

    // maps the system battery status to the app's status codes
    private void updateChargingStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                // Charging stores 1, discharging 2, full 3, and not charging and unknown both
                // store 4.
                BatteryState.getInstance().setStatus(1);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                BatteryState.getInstance().setStatus(3);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                BatteryState.getInstance().setStatus(2);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                BatteryState.getInstance().setStatus(4);
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                BatteryState.getInstance().setStatus(4);
                break;

            default:
                // Any other status leaves the status stored earlier unchanged.
                break;
        }
    }

    /**
     * Opens the charging screen on plug-in only when the screen saver setting is on, which is its
     * default.
     */
    private void launchChargingActivity(Context context) {
        if (AppPreferences.FeaturePreferences.SettingsPreferences.isEnableScreenSaver()) {
            Intent launchIntent = new Intent(context, ChargingActivity.class);
            // NEW_TASK lets a non-activity context start the activity, and EXCLUDE_FROM_RECENTS
            // keeps it out of the recent tasks list.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            IntentLauncher.launch(context, launchIntent);
        }
    }

    /**
     * On unplug the same screen is started with the "Disable" extra set to true, again only when
     * the screen saver setting is on.
     */
    private void launchDisabledChargingActivity(Context context) {
        if (AppPreferences.FeaturePreferences.SettingsPreferences.isEnableScreenSaver()) {
            Intent launchIntent = new Intent(context, ChargingActivity.class);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.putExtra("Disable", true);

            IntentLauncher.launch(context, launchIntent);
        }
    }

}
