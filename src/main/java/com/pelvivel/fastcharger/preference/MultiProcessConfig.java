/*
 * Routes typed preference reads and writes to one of two stores, chosen on every call by
 * ProcessChecker. In the charging process they go to a SharedPreferences file opened directly. In
 * any other process they go to the static PreferenceClient methods. A lazily created singleton
 * holds the file handle, which the constructor opens only when it runs in the charging process.
 */
package com.pelvivel.fastcharger.preference;

import android.content.Context;
import android.content.SharedPreferences;

import baselib.core.AppHolder;
import com.pelvivel.fastcharger.common.ProcessChecker;

/*
 * In the charging process, use the local SharedPreferences. Otherwise, go through PreferenceClient.
 */
public class MultiProcessConfig implements ConfigStore {
    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile MultiProcessConfig instance;
    /**
     * Stays null outside the charging process. The file name is the package name plus
     * "_preferences", the name Android's default shared preferences use.
     */
    private SharedPreferences preferences = null;

    private MultiProcessConfig() {
        if (ProcessChecker.isChargingProcess()) {
            Context context = AppHolder.getContext();
            preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two racing threads from each building an instance.
     */
    public static MultiProcessConfig getInstance(){
        if(instance == null) {
            synchronized (MultiProcessConfig.class) {
                if(instance == null) {
                    instance = new MultiProcessConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Throws outside the charging process, so the local file is only touched where the constructor
     * could have opened it.
     */
    private SharedPreferences getPreferences(){
        if (ProcessChecker.isChargingProcess())
            return preferences;

        throw new RuntimeException("Wrong process on MultiProcessConfig");
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        if (ProcessChecker.isChargingProcess()) {
            return getPreferences().getBoolean(name, defValue);
        }

        // Outside the charging process the read goes to PreferenceClient with the same key and
        // default.
        return PreferenceClient.getBoolean(name, defValue);
    }

    @Override
    public int getInt(String name, int defValue) {
        if (ProcessChecker.isChargingProcess()) {
            return getPreferences().getInt(name, defValue);
        }

        return PreferenceClient.getInt(name, defValue);
    }

    @Override
    public long getLong(String name, long defValue) {
        if (ProcessChecker.isChargingProcess()) {
            return getPreferences().getLong(name, defValue);
        }

        return PreferenceClient.getLong(name, defValue);
    }

    @Override
    public String getString(String name, String defValue) {
        if (ProcessChecker.isChargingProcess()) {
            return getPreferences().getString(name, defValue);
        }

        return PreferenceClient.getString(name, defValue);
    }

    @Override
    public void setBoolean(String name, boolean value) {
        if (ProcessChecker.isChargingProcess()) {
            // apply() writes asynchronously, so later reads in this process see the value at once
            // while the disk write may finish later.
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putBoolean(name, value);
            editor.apply();
            return;
        }

        // Other processes hand the write to PreferenceClient instead of editing the file
        // themselves.
        PreferenceClient.putBoolean(name, value);
    }

    @Override
    public void setInt(String name, int value) {
        if (ProcessChecker.isChargingProcess()) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putInt(name, value);
            editor.apply();
            return;
        }

        PreferenceClient.putInt(name, value);
    }

    @Override
    public void setLong(String name, long value) {
        if (ProcessChecker.isChargingProcess()) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putLong(name, value);
            editor.apply();
            return;
        }

        PreferenceClient.putLong(name, value);
    }

    @Override
    public void setString(String name, String value) {
        if (ProcessChecker.isChargingProcess()) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(name, value);
            editor.apply();
            return;
        }

        PreferenceClient.putString(name, value);
    }

    @Override
    public void remove(String key) {

    }

    @Override
    public boolean contains(String key) {
        return false;
    }
}
