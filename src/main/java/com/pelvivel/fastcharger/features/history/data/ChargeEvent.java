/*
 * One stored battery sample. dateKey joins year, month and day unpadded and serves as the per-day
 * key for calendar marks.
 */
package com.pelvivel.fastcharger.features.history.data;

public class ChargeEvent {

    public int id;
    public int batteryLevel;
    public int year;
    public int month;
    public int day;
    public long timeMillis;
    public boolean plugged;

    public String dateKey() {
        return year + "-" + month + "-" + day;
    }
}
