/*
 * Process-wide entry point for battery history. record samples the current level at most once an
 * hour and hands it to ChargeEventDao, and the history screen reads back a month or a single day
 * of samples. The single instance is created lazily with double-checked locking on the class.
 * lastRecordTime lives only in memory, so it starts at 0 and the first record call after the
 * process starts always writes.
 */
package com.pelvivel.fastcharger.features.history.data;

import app.device.Logger;

import com.pelvivel.fastcharger.battery.BatteryState;

import java.util.ArrayList;
import java.util.Calendar;

public class PreferenceStore {
    private static PreferenceStore instance;

    private long lastRecordTime = 0;// 最后记录的时间
    private ChargeEventDao chargeEventDao = new ChargeEventDao();

    public static PreferenceStore getInstance(){
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    private PreferenceStore(){

    }

    public void clear(){

    }

    // 最后记录的时间
    public long getLastRecordTime(){
        return lastRecordTime;
    }

    /**
     * Returns early unless at least 60 minutes have passed since the last write. For example, a
     * call 59 minutes after it is skipped.
     */
    public void record(boolean plugged){

        // 记录间隔为 60 分钟
        long curr = System.currentTimeMillis();
        if(curr - lastRecordTime < 60 * 60 * 1000){
            return;
        }

        Calendar cal = Calendar.getInstance();

        ChargeEvent item = new ChargeEvent();
        item.batteryLevel = BatteryState.getInstance().getLevel();
        // The date fields come from this same millisecond value in the default time zone, so they
        // agree with timeMillis. The month is shifted to 1 to 12.
        item.timeMillis = System.currentTimeMillis();

        cal.setTimeInMillis(item.timeMillis);

        item.year = cal.get(Calendar.YEAR);
        item.month = cal.get(Calendar.MONTH) + 1;
        item.day = cal.get(Calendar.DAY_OF_MONTH);
        item.plugged = plugged;

        //持久化起来
        Logger.debug("Datebase", "add to db : " + item.batteryLevel + "," + item.year + "-" + item.month + "-" + item.day);
        // The insert result is ignored, and lastRecordTime advances even if the insert failed, so
        // the next attempt waits another hour.
        chargeEventDao.insert(item);

        lastRecordTime = System.currentTimeMillis();
    }

    public ArrayList<ChargeEvent> getHistory(int year, int month){
        return chargeEventDao.queryByYearMonth(year, month);
    }

    /**
     * Filters the month's rows in memory by day of month and keeps their query order.
     */
    public ArrayList<ChargeEvent> getHistoryByDay(int year, int month, int day){
        ArrayList<ChargeEvent> items = new ArrayList<>();
        ArrayList<ChargeEvent> history = chargeEventDao.queryByYearMonth(year, month);
        for(ChargeEvent item : history){
            if(item.day == day){
                items.add(item);
            }
        }
        return items;
    }

    private boolean isRecordingEnabled(){
        return true;
    }

}
