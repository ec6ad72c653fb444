/*
 * Background service that owns the ChargeReceiver registration and the hourly wake-up alarm.
 * onCreate registers the receiver for plug, unplug, battery-changed and the custom wake-up action,
 * then schedules a repeating alarm that broadcasts that action. onDestroy unregisters the
 * receiver. Because the receiver is registered at runtime, it gets these broadcasts only while the
 * service exists.
 */
package com.pelvivel.fastcharger.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.device.Logger;
import app.device.ToastUtils;

import com.pelvivel.fastcharger.common.notification.ChargeNotifications;
import com.pelvivel.fastcharger.features.history.data.PreferenceStore;

import java.util.Date;

public class ChargeService extends Service {
    private ChargeReceiver mReceiver = new ChargeReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void scheduleWakeUpSave() {
        Intent sender = new Intent();
        sender.setAction(ChargeReceiver.ACTION_WAKEUP_SAVE_LEVEL);
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, sender, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // The first trigger is now if the last record is over an hour old, otherwise one hour
        // after that record. A last record at 10:20 checked at 10:50 gives a diff of 30 minutes,
        // so the first alarm fires at 11:20. A last record in the future, with a negative diff,
        // also fires one hour after it.
        long startTime = System.currentTimeMillis();
        long diff = System.currentTimeMillis() - PreferenceStore.getInstance().getLastRecordTime();
        if (diff > 3600000L) {
            startTime = System.currentTimeMillis();
        } else if (diff >= 0) {//在一小时时间内
            startTime = PreferenceStore.getInstance().getLastRecordTime() + 3600000L;
        } else if (diff < 0) {
            startTime = PreferenceStore.getInstance().getLastRecordTime() + 3600000L;
        }
        Logger.info("WakeUpSave", "start time : " + (new Date(startTime)).toString());
        // RTC_WAKEUP wakes the device at the trigger time, and the alarm then repeats every hour.
        am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, 3600000L, pi);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ChargeReceiver.ACTION_WAKEUP_SAVE_LEVEL);
        registerReceiver(mReceiver, filter);
        scheduleWakeUpSave();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Called on every start command, not once in onCreate.
        ChargeNotifications.startForegroundNotification(this);

        return super.onStartCommand(intent, 0, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
        ToastUtils.showToast("后台服务已退出");
    }
}
