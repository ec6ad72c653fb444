/*
 * Client side of a cross-process preference store. Each call packs a type code, key and value into
 * ContentValues and sends them to PreferenceProvider's content URI. Writes go through update,
 * which stores the value. Reads go through insert, which PreferenceProvider answers with a URI
 * whose text after PREFIX_LENGTH is the stored value or the default sent; the getters parse that
 * tail back to their type. On a caught resolver exception, writes print a trace and reads return
 * the caller's default.
 */
package com.pelvivel.fastcharger.preference;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import baselib.core.AppHolder;

public class PreferenceClient {
    /**
     * Field names inside the ContentValues. PreferenceProvider reads the same constants, so both
     * sides always agree.
     */
    public static final String KEY_NAME = "key";
    public static final String KEY_VALUE = "value";
    public static final String KEY_TYPE = "type";

    /**
     * Resolved from AppHolder's context on each call.
     */
    private static ContentResolver getResolver() {
        return AppHolder.getContext().getContentResolver();
    }

    public static void putBoolean(String key, boolean value) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, PreferenceProvider.TYPE_BOOLEAN);
        values.put(KEY_NAME, key);
        values.put(KEY_VALUE, value);
        try {
            getResolver().update(PreferenceProvider.CONTENT_URI, values, null, null);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a long read of the key with default 0 through insert and returns true whenever a URI
     * comes back, whatever value it carries.
     */
    public static boolean initLong(String key) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, PreferenceProvider.TYPE_LONG);
        values.put(KEY_NAME, key);
        values.put(KEY_VALUE, 0);
        try {
            Uri uri = getResolver().insert(PreferenceProvider.CONTENT_URI, values);
            return uri != null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Only IllegalStateException is caught here, as in putInt and putLong, so an
     * IllegalArgumentException from the resolver reaches the caller.
     */
    public static void putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, PreferenceProvider.TYPE_STRING);
        values.put(KEY_NAME, key);
        values.put(KEY_VALUE, value);
        try {
            getResolver().update(PreferenceProvider.CONTENT_URI, values, null, null);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, PreferenceProvider.TYPE_BOOLEAN);
        values.put(KEY_NAME, key);
        values.put(KEY_VALUE, defValue);
        try {
            Uri uri = getResolver().insert(PreferenceProvider.CONTENT_URI, values);
            if (uri == null) {
                return defValue;
            }
            // PREFIX_LENGTH skips the URI text and its slash. Boolean.valueOf gives true only for
            // "true" in any case, so a tail of "true" gives true and anything else false.
            return Boolean.valueOf(uri.toString().substring(PreferenceProvider.PREFIX_LENGTH));
        } catch (IllegalArgumentException e) {
            return defValue;
        } catch (IllegalStateException e) {
            return defValue;
        }
    }

    public static void putInt(String key, int value) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, PreferenceProvider.TYPE_INT);
        values.put(KEY_NAME, key);
        values.put(KEY_VALUE, value);
        try {
            getResolver().update(PreferenceProvider.CONTENT_URI, values, null, null);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static String getString(String key, String defValue) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, PreferenceProvider.TYPE_STRING);
        values.put(KEY_NAME, key);
        values.put(KEY_VALUE, defValue);
        try {
            Uri uri = getResolver().insert(PreferenceProvider.CONTENT_URI, values);
            // PreferenceProvider returns no URI when the stored string is null, so the caller's
            // default comes back. Otherwise the tail is returned as it is: ".../abc" gives "abc".
            if (uri == null) {
                return defValue;
            }
            return String.valueOf(uri.toString().substring(PreferenceProvider.PREFIX_LENGTH));
        } catch (IllegalArgumentException e) {
            return defValue;
        } catch (IllegalStateException e) {
            return defValue;
        }
    }

    public static void putLong(String key, long value) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, PreferenceProvider.TYPE_LONG);
        values.put(KEY_NAME, key);
        values.put(KEY_VALUE, value);
        try {
            getResolver().update(PreferenceProvider.CONTENT_URI, values, null, null);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    public static int getInt(String key, int defValue) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, PreferenceProvider.TYPE_INT);
        values.put(KEY_NAME, key);
        values.put(KEY_VALUE, defValue);
        Uri uri;
        try {
            uri = getResolver().insert(PreferenceProvider.CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
            return defValue;
        } catch (IllegalStateException e) {
            return defValue;
        }
        if (uri == null) {
            return defValue;
        }
        // The parse sits outside the try, so a tail that is not an integer throws
        // NumberFormatException to the caller; ".../42" gives 42.
        return Integer.valueOf(uri.toString().substring(PreferenceProvider.PREFIX_LENGTH));
    }

    public static long getLong(String key, long defValue) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, PreferenceProvider.TYPE_LONG);
        values.put(KEY_NAME, key);
        values.put(KEY_VALUE, defValue);
        Uri uri;
        try {
            uri = getResolver().insert(PreferenceProvider.CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
            return defValue;
        } catch (IllegalStateException e) {
            return defValue;
        }
        if (uri == null) {
            return defValue;
        }

        String result = uri.toString();
        if (TextUtils.isEmpty(result)) {
            return defValue;
        }

        // A URI with nothing after the slash, which PreferenceProvider builds for an unknown type,
        // has exactly PREFIX_LENGTH characters and gives the default.
        if (result.length() <= PreferenceProvider.PREFIX_LENGTH) {
            return defValue;
        }

        // ".../3600000" gives 3600000; a tail that is not a number throws NumberFormatException to
        // the caller.
        return Long.valueOf(uri.toString().substring(PreferenceProvider.PREFIX_LENGTH));
    }
}
