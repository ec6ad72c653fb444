/*
 * Process-wide holder for the latest battery figures: status, plug type, charge speed, level and
 * temperature. Other code writes it through the setters and reads it back through the getters. The
 * notifications and info rows here read it through getInstance.
 */
package com.pelvivel.fastcharger.battery;

public class BatteryState {
    private static BatteryState instance;

    public static final int STATUS_CHARGING = 1;
    public static final int STATUS_DISCHARGING = 2;
    public static final int STATUS_FULL = 3;
    public static final int STATUS_WIRELESS = 4;
    /**
     * The speed constants reuse the numbers of the status constants (STATUS_FAST equals
     * STATUS_FULL), so a number only has meaning together with the field it is stored in.
     */
    public static final int STATUS_FAST = 3;
    public static final int STATUS_SLOW = 2;
    public static final int STATUS_UNKNOWN = 1;
    public static final int STATUS_NONE = 0;

    public static final int PLUG_USB = 1;
    public static final int PLUG_AC = 2;
    public static final int PLUG_WIRELESS = 3;

    private int status;
    /**
     * Starts as 2, which is PLUG_AC, until setPlugType is called.
     */
    private int plugType = 2;
    private int chargeSpeed = 0;
    private int level = 0;
    /**
     * No setter exists, so the 1000 mA AC current and the 500 mA USB current are fixed.
     */
    private int acCurrentMa = 1000;
    private int usbCurrentMa = 500;
    private float temperature = 0.0f;

    /**
     * Creates the instance lazily on first call. The second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static BatteryState getInstance(){
        if (instance == null){
            synchronized (BatteryState.class) {
                if (instance == null) {
                    instance = new BatteryState();
                }
            }
        }

        return instance;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setChargeSpeed(int chargeSpeed) {
        this.chargeSpeed = chargeSpeed;
    }

    public void setPlugType(int plugType) {
        this.plugType = plugType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlugType() {
        return plugType;
    }

    public int getStatus() {
        return status;
    }

    public int getUsbCurrentMa() {
        return usbCurrentMa;
    }

    public int getAcCurrentMa() {
        return acCurrentMa;
    }

    public int getLevel() {
        return level;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getChargeSpeed() {
        return chargeSpeed;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
