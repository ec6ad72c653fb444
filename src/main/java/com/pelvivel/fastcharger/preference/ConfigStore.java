package com.pelvivel.fastcharger.preference;

/**
 * Typed key-value settings store; each getter's second argument is returned for a key never set.
 */
public interface ConfigStore {
    boolean getBoolean(String name, boolean defValue);

    int getInt(String name, int defValue);

    long getLong(String name, long defValue);

    String getString(String name, String defValue);

    void setBoolean(String name, boolean value);

    void setInt(String name, int value);

    void setLong(String name, long value);

    void setString(String name, String value);

    void remove(String key);

    boolean contains(String key);
}
