/*
 * Builds the app's single ongoing notification, which opens HomeActivity when tapped. Every
 * variant uses NOTIFICATION_ID, so a new one replaces the one already showing.
 * showNotificationForState reads the shared BatteryState and picks the full, charging or
 * discharging version. startForegroundNotification gives a service the notification it needs to
 * run in the foreground, and stopNotification cancels it. Before Android M the helper's notify
 * path is tried first; from M on, showDefaultNotification is used, and on any error it is tried
 * again.
 */
package com.pelvivel.fastcharger.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import baselib.core.AppHolder;
import notify.NotificationHelper;
import notify.NotifyOptions;
import notify.NotifyRequest;

import com.pelvivel.fastcharger.battery.BatteryState;
import com.pelvivel.fastcharger.ui.HomeActivity;
import com.pelvivel.quickcharger.R;

public class ChargeNotifications {

    /**
     * Set to true when the full-battery notification is shown, and set back to false by
     * stopNotification.
     */
    public static boolean isActive = false;
    private static int lastNotificationState = -1;

    /**
     * Shared by the foreground service notification and every status notification, so showing one
     * replaces the other.
     */
    public static final int NOTIFICATION_ID = 1000;

    /**
     * Must be called by the service soon after it is started as a foreground service, or the
     * system stops it.
     */
    public static void startForegroundNotification(Service ctx) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The package name is used as the channel id, so calling this again reuses the same
            // channel instead of adding a new one.
            String id = ctx.getPackageName();
            CharSequence name = "Charging Notification";
            // IMPORTANCE_NONE keeps the channel's notifications out of sight while still letting
            // the service run in the foreground.
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel channel = new NotificationChannel(id, name, importance);

            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            // Only a title is set, taken from the app_name string of another module's resource
            // class.
            Notification.Builder builder = new Notification.Builder(ctx,id)
                    .setContentTitle(ctx.getString(me.jessyan.autosize.R.string.app_name))
                    .setAutoCancel(false);
            Notification notification = builder.build();
            ctx.startForeground(NOTIFICATION_ID,notification);
        }else{
            // Before Android O there are no channels, so the compat builder without a channel id
            // is used and priority 0 is the default.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                    .setContentTitle(ctx.getString(me.jessyan.autosize.R.string.app_name))
                    .setPriority(0)
                    .setAutoCancel(false);
            ctx.startForeground(NOTIFICATION_ID,builder.build());
        }
    }

    public static void showFullNotification() {
        NotifyOptions options = new NotifyOptions();
        Intent resultIntent = new Intent(AppHolder.getContext(), HomeActivity.class);
        // NEW_TASK is needed because the intent is started from the application context and not
        // from an activity.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        options.intent = resultIntent;
        options.icon = R.drawable.iconfinder_fully_charged_battery_172471;
        // The level comes from BatteryState, e.g. level 100 gives the full-state text followed by
        // " (100%)".
        options.title = AppHolder.getContext().getString(R.string.main_charge_states_full) + " (" + BatteryState.getInstance().getLevel() + "%)";
        options.text = AppHolder.getContext().getString(R.string.feature_charge_notification_desc);
        // The title is repeated as the sub-text, which only this variant sets.
        options.subText = options.title;
        options.persistent = true;
        options.ongoing = true;
        // High importance here, while the charging and discharging variants use low importance.
        options.importance = NotificationManager.IMPORTANCE_HIGH;
        NotifyRequest request = new NotifyRequest();
        request.type = 1;
        request.id = NOTIFICATION_ID;
        request.style = 2;
        // The fallback in the catch block means a failing notify call is retried once through
        // showDefaultNotification. An exception there is not caught.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NotificationHelper.getInstance().notify(request, options);
            } else {
                NotificationHelper.getInstance().showDefaultNotification(request, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NotificationHelper.getInstance().showDefaultNotification(request, options);
        }
        // Set only after a notify call has returned, so isActive stays false if both attempts
        // throw.
        isActive = true;
    }

    public static void showChargingNotification() {
        NotifyOptions options = new NotifyOptions();
        Intent resultIntent = new Intent(AppHolder.getContext(), HomeActivity.class);
        // EXCLUDE_FROM_RECENTS keeps the activity opened from this notification out of the
        // recent-apps list.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        options.intent = resultIntent;
        options.icon = R.drawable.iconfinder_charge_battery_172581;
        // Only speed 2 uses the slow-charging text. Speeds 1 and 3, and any other value, use the
        // normal charging text, e.g. speed 2 at level 40 gives the slow text followed by "[40 %]".
        if(BatteryState.getInstance().getChargeSpeed() == 2){
            options.title = AppHolder.getContext().getResources().getString(R.string.main_charge_states_charging_slow) + "[" + BatteryState.getInstance().getLevel() + " %]";
        }else if(BatteryState.getInstance().getChargeSpeed() == 1){
            options.title = AppHolder.getContext().getResources().getString(R.string.main_charge_states_charging) + "[" + BatteryState.getInstance().getLevel() + " %]";
        }else if(BatteryState.getInstance().getChargeSpeed() == 3){
            options.title = AppHolder.getContext().getResources().getString(R.string.main_charge_states_charging) + "[" + BatteryState.getInstance().getLevel() + " %]";
        }else{
            options.title = AppHolder.getContext().getResources().getString(R.string.main_charge_states_charging) + "[" + BatteryState.getInstance().getLevel() + " %]";
        }
        options.text = AppHolder.getContext().getString(R.string.feature_charge_notification_desc);
        options.persistent = true;
        options.ongoing = true;
        options.importance = NotificationManager.IMPORTANCE_LOW;
        NotifyRequest request = new NotifyRequest();
        request.type = 1;
        request.id = NOTIFICATION_ID;
        request.style = 2;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NotificationHelper.getInstance().notify(request, options);
            } else {
                NotificationHelper.getInstance().showDefaultNotification(request, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NotificationHelper.getInstance().showDefaultNotification(request, options);
        }

    }

    /**
     * Shown for any status other than FULL and CHARGING, including an unset status of 0.
     */
    public static void showDischargingNotification() {
        NotifyOptions options = new NotifyOptions();
        Intent resultIntent = new Intent(AppHolder.getContext(), HomeActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        options.intent = resultIntent;
        options.icon = R.drawable.iconfinder_medium_battery_172500;
        options.title = AppHolder.getContext().getString(R.string.main_charge_states_discharging) + "(" + BatteryState.getInstance().getLevel() + "%)";
        options.text = AppHolder.getContext().getString(R.string.feature_charge_notification_desc);
        options.persistent = true;
        options.ongoing = true;
        options.importance = NotificationManager.IMPORTANCE_LOW;
        NotifyRequest request = new NotifyRequest();
        request.type = 1;
        request.id = NOTIFICATION_ID;
        request.style = 2;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NotificationHelper.getInstance().notify(request, options);
            } else {
                NotificationHelper.getInstance().showDefaultNotification(request, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NotificationHelper.getInstance().showDefaultNotification(request, options);
        }
    }

    /**
     * Status is read fresh from BatteryState on each call, so callers must update it before
     * calling this.
     */
    public static void showNotificationForState() {
        if (BatteryState.getInstance().getStatus() == BatteryState.STATUS_FULL) {
            showFullNotification();
        } else if (BatteryState.getInstance().getStatus() == BatteryState.STATUS_CHARGING) {
            showChargingNotification();
        } else {
            showDischargingNotification();
        }
    }

    /**
     * Resets the flags before cancelling, so they are cleared even if the cancel call throws.
     */
    public static void stopNotification() {
        isActive = false;
        lastNotificationState = -1;
        NotificationHelper.cancelNotification(NOTIFICATION_ID);
    }

}
