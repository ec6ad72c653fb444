/*
 * Static helpers that read battery and charger state, mostly from power_supply files under /sys.
 * Other sources are the BatteryManager service, the sticky battery-changed broadcast and the
 * hidden PowerProfile class. Every file read goes through readFileText, which returns an empty
 * string on Android O and later and null when the read fails. On those versions the file-based
 * getters therefore fall back to their empty-input results, and isCharging falls back to the plug
 * type. estimateChargeMinutes combines getCurrent with the design capacity cached after the first
 * readDesignCapacity call, and getCurrent keeps its last result in static fields for five seconds
 * on API 21 and later.
 */
package com.pelvivel.fastcharger.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import baselib.core.AppHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

/**
 * Battery utility
 */
public class BatteryUtils {
    public static final String PATH_CURRENT_NOW = "/sys/class/power_supply/battery/current_now";
    public static final String PATH_VOLTAGE_NOW = "/sys/class/power_supply/battery/voltage_now";
    public static final String PATH_CHARGING_SOURCE = "/sys/class/power_supply/battery/batt_charging_source";
    public static final String PATH_TEMP = "/sys/class/power_supply/battery/temp";
    public static final String PATH_HEALTH = "/sys/class/power_supply/battery/health";
    public static final String PATH_TECHNOLOGY = "/sys/class/power_supply/battery/technology";
    public static final String PATH_CAPACITY = "/sys/class/power_supply/battery/capacity";
    private static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
    public static int FAST_CHARGE_TYPE = 3;
    public static int SLOW_CHARGE_TYPE = 1;
    public static int UNKNOWN_CHARGE_TYPE = 0;

    public static final int NO_CHARGE_TYPE = 0;

    /**
     * Estimate time to charge battery to full.
     * Use charging source and current from power source to estimate charged time
     *
     * @param context     context
     * @param capacity    current battery capacity
     * @param maxCapacity the maximum of battery capacity
     * @param fromCharger charger type
     * @return return estimated time, minutes
     */
    public static float estimateChargeMinutes(Context context, int capacity, int maxCapacity, int fromCharger) {
        //Charged current in mA
        int chargedCurrent;
        // Sources 1 and 4 use the measured current, set to 1000 mA when it falls outside 500–5000.
        // Source 2 is fixed at 300 mA, and any other value gets 1000 mA.
        if (fromCharger == 1 || fromCharger == 4) {
            chargedCurrent = BatteryUtils.getCurrent();
            if (chargedCurrent > 5 * 1000 || chargedCurrent < 500) {
                //Ignore charged volume
                chargedCurrent = 1000;
            }
        } else if (fromCharger == 2) {
            chargedCurrent = 300;
        } else {
            chargedCurrent = 1000;
        }
        // The design capacity is read once and kept in the static cachedBatteryCapacity.
        // readDesignCapacity replaces values of 1000 or less with 3000, so the cache becomes
        // positive and later calls skip the read.
        if (cachedBatteryCapacity <= 0) {
            cachedBatteryCapacity = readDesignCapacity(context);
        }
        chargedCurrent = chargedCurrent != 0 ? chargedCurrent : 1000;
        // Minutes = 60 × capacity / current × remaining fraction. For example, a 3000 capacity at
        // 1000 mA and level 40 of 100 gives 60 × 3 × 60 / 100 = 108. The arithmetic is float, so a
        // maxCapacity of 0 yields infinity or NaN rather than an exception.
        return 60f * (cachedBatteryCapacity / (float) chargedCurrent) * (maxCapacity - capacity) / maxCapacity;
    }

    public static String readCapacity() {
        return readFileText(PATH_CAPACITY);
    }

    public static int getCapacity() {
        try {
            // Any parse failure, including the empty string returned on Android O and later,
            // yields 0.
            return Integer.valueOf(readCapacity());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getPlugType() {
        int plugType = 0;
        Context context = AppHolder.getContext();
        if (context != null) {
            try {
                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Registering a null receiver for the sticky battery broadcast just returns its
                // last intent. EXTRA_PLUGGED defaults to 0 when absent, and any failure also gives
                // 0.
                Intent batteryIntent = context.registerReceiver(null, filter);
                if (batteryIntent != null) {
                    return batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                }
            } catch (Exception e) {
            }
        }
        return plugType;
    }


    public static boolean isPoweredOnline() throws Exception {
        String[] pathDetect = {"/sys/class/power_supply/ac/online", "/sys/class/power_supply/usb/online",
                "/sys/class/power_supply/wireless/online",};
        // Checks ac, usb and wireless in that order and returns true at the first file reading 1.
        // An empty or unreadable file reached before that throws, which isCharging turns into a
        // plug-type check; a non-numeric value throws NumberFormatException.
        for (String path :
                pathDetect) {
            String detectValue = readFileText(path);
            if (TextUtils.isEmpty(detectValue)) {
                throw new Exception();
            } else {
                if (Integer.parseInt(detectValue) == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getTechnology() {
        return readFileText(PATH_TECHNOLOGY);
    }

    public static float getTemperature() {
        String strTemp = readFileText(PATH_TEMP);
        if (TextUtils.isEmpty(strTemp)) {
            return 0;
        }
        // The raw value is divided by 10, so "305" gives 30.5. The result is 0 when the file is
        // empty or unreadable.
        return Float.valueOf(strTemp) / 10;
    }

    public static float getVoltage() {
        String strTemp = readFileText(PATH_VOLTAGE_NOW);
        if (TextUtils.isEmpty(strTemp)) {
            return 0;
        }
        // Divided by one million, so "4200000" gives 4.2.
        return Float.valueOf(strTemp) / 1000_000f;
    }

    /**
     * Cache for the API 21+ path of getCurrent, shared by all callers.
     */
    private static int lastCurrent = 0;
    private static long lastCurrentTime = 0;

    public static int getCurrent() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            String strTemp = readFileText(PATH_CURRENT_NOW);
            if (TextUtils.isEmpty(strTemp)) {
                return 0;
            }
            // Pre-21 path: magnitudes above 10000 are divided by 1000, and then anything beyond
            // ±2000 is divided by 5, so 12000000 becomes 12000 and then 2400. The sign is dropped
            // at the end, and non-numeric text throws NumberFormatException.
            int result = Integer.valueOf(strTemp);
            int abs = Math.abs(result);
            if (abs > 10_000) {
                result = result / 1000;
            }
            if (result > 2000 || result < -2000) {
                result = result / 5;
            }
            return Math.abs(result);
        } else {
            // A result younger than five seconds is reused without querying the service.
            if (System.currentTimeMillis() - lastCurrentTime < 5 * 1000L) {
                return lastCurrent;
            }
            BatteryManager batteryManager = (BatteryManager) AppHolder.getContext().getSystemService(Context.BATTERY_SERVICE);
            Long currentNow;
            try {
                currentNow = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            } catch (Exception e) {
                currentNow = new Long(500 + new Random().nextInt(1000));
            }
            // Magnitudes above 1000 are divided by 1000, so 1200000 becomes 1200, while small
            // readings pass through unchanged. The stored value has its sign dropped.
            int result = (int) (Math.abs(currentNow) > 1000 ? currentNow / 1000 : currentNow);
            lastCurrentTime = System.currentTimeMillis();
            lastCurrent = Math.abs(result);
            return lastCurrent;
        }
    }

    /**
     * Get Charging source , type usb , ac , or wireless
     */
    public static int getChargingSourceType() {
        int fromCharger = BatteryUtils.UNKNOWN_CHARGE_TYPE;
        String purestChargingSrc = readFileText(PATH_CHARGING_SOURCE);
        if (!TextUtils.isEmpty(purestChargingSrc)) {
            // Maps the raw source number: above 10 gives FAST_CHARGE_TYPE (3), 2–3 gives 2 and 4–6
            // gives 1. A value of 1 or less, or 7–10, stays UNKNOWN_CHARGE_TYPE (0). Non-numeric
            // text throws NumberFormatException.
            int outputIndex = Integer.valueOf(purestChargingSrc);
            if (outputIndex > 10) {
                fromCharger = BatteryUtils.FAST_CHARGE_TYPE;
            } else if (1 < outputIndex && outputIndex <= 3) {
                fromCharger = 2;
            } else if (3 < outputIndex && outputIndex <= 6) {
                fromCharger = 1;
            }
        }
        return fromCharger;
    }

    /**
     * Design capacity cache; 0 means it has not been read yet.
     */
    private static int cachedBatteryCapacity = 0;

    /**
     * If Build.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
     * Return if current > 1.5 * 1000
     * else
     * Read /sys/class/power_supply/battery/batt_charging_source > 20 => Fast charging is working
     *
     * @return charging is fast.
     */
    public static boolean isFastCharging() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getCurrent() > 1500;
        } else {
            String purestChargingSrc = readFileText(PATH_CHARGING_SOURCE);
            int outputIndex = 0;
            if (purestChargingSrc != null) {
                try {
                    // Unparseable or missing text leaves outputIndex at 0, so the result is false.
                    outputIndex = Integer.valueOf(purestChargingSrc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputIndex > 20) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCharging() {
        try {
            return isPoweredOnline();
        } catch (Throwable e) {
            // Catches Throwable so that both the deliberate empty-file exception and parse errors
            // fall back to the broadcast plug type.
            return getPlugType() != 0;
        }
    }

    public static int readDesignCapacity(Context context) {
        String uah = "battery.capacity";
        double mBatteryCapacity = 3000;
        try {
            // PowerProfile is created by reflection and asked for the average power of
            // "battery.capacity". Any failure keeps the 3000 default.
            final Class<?> powerProfileClass = Class.forName(POWER_PROFILE_CLASS);
            final Object powerProfile = powerProfileClass.getConstructor(
                    Context.class).newInstance(context);
            mBatteryCapacity = (Double) Class.forName(POWER_PROFILE_CLASS).getMethod("getAveragePower", String.class).invoke(powerProfile, uah);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Values of 1000 or less are replaced by 3000.
        if (mBatteryCapacity <= 1000) {
            mBatteryCapacity = 3000;
        }
        return (int) mBatteryCapacity;
    }

    public static String getHealth() {
        return readFileText(PATH_HEALTH);
    }

    @SuppressWarnings("deprecation")
    private static String readFileText(String pathFileIn) {
        // On Android O and later the file is never opened and the empty string is returned, which
        // callers treat like a missing file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return "";
        }
        File file = null;
        InputStream is = null;
        String result = null;
        try {
            file = new File(pathFileIn);
            is = new FileInputStream(file);
            // Exceptions and Errors are both swallowed, leaving the result null; the stream is
            // closed in finally either way.
            result = readStream(is);
        } catch (Exception e) {
        } catch (Error e) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 读取UTF-8编码数据
     */
    private static String readStream(InputStream is) throws IOException {
        // Lines are joined with no separator, so multi-line content becomes a single string.
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String line = null;
        StringBuilder builder = new StringBuilder();
        while ((line = in.readLine()) != null) {
            builder.append(line);
        }
        in.close();
        return builder.toString();
    }
}
