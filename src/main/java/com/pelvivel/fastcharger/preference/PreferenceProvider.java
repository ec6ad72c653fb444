package com.pelvivel.fastcharger.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Serves MultiProcessConfig values to PreferenceClient. Reads go through insert and writes through
 * update, while delete and query do nothing. The provider keeps no state of its own.
 */
public class PreferenceProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.pelvivel.quickcharger.provider.multipro.config");

    /**
     * These type codes must match what PreferenceClient sends under KEY_TYPE.
     */
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_STRING = 2;
    public static final int TYPE_INT = 3;
    public static final int TYPE_LONG = 4;

    // length of the content URI plus the separating slash
    public static final int PREFIX_LENGTH = CONTENT_URI.toString().length() + 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * This performs a read, not a write. The stored value, or the default sent under KEY_VALUE, is
     * appended to the content URI, giving for example ".../true". An unknown type leaves nothing
     * after the slash, and a string that is null gives no URI.
     */
    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int type = values.getAsInteger(PreferenceClient.KEY_TYPE);
        String result = "";
        if (type == TYPE_BOOLEAN) {
            result += MultiProcessConfig.getInstance().getBoolean(values.getAsString(PreferenceClient.KEY_NAME), values.getAsBoolean(PreferenceClient.KEY_VALUE));
        } else if (type == TYPE_STRING) {
            String value = MultiProcessConfig.getInstance().getString(values.getAsString(PreferenceClient.KEY_NAME), values.getAsString(PreferenceClient.KEY_VALUE));
            if (value == null) {
                // No URI, so the client answers its own default, null, rather than the text "null".
                return null;
            }
            result += value;
        } else if (type == TYPE_INT) {
            result += MultiProcessConfig.getInstance().getInt(values.getAsString(PreferenceClient.KEY_NAME), values.getAsInteger(PreferenceClient.KEY_VALUE));
        } else if (type == TYPE_LONG) {
            result += MultiProcessConfig.getInstance().getLong(values.getAsString(PreferenceClient.KEY_NAME), values.getAsLong(PreferenceClient.KEY_VALUE));
        }
        return Uri.parse(CONTENT_URI.toString() + "/" + result);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Writes KEY_VALUE under KEY_NAME and returns 1 whatever the type code.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int type = values.getAsInteger(PreferenceClient.KEY_TYPE);
        if (type == TYPE_BOOLEAN) {
            MultiProcessConfig.getInstance().setBoolean(values.getAsString(PreferenceClient.KEY_NAME), values.getAsBoolean(PreferenceClient.KEY_VALUE));
        } else if (type == TYPE_STRING) {
            MultiProcessConfig.getInstance().setString(values.getAsString(PreferenceClient.KEY_NAME), values.getAsString(PreferenceClient.KEY_VALUE));
        } else if (type == TYPE_INT) {
            MultiProcessConfig.getInstance().setInt(values.getAsString(PreferenceClient.KEY_NAME), values.getAsInteger(PreferenceClient.KEY_VALUE));
        } else if (type == TYPE_LONG) {
            MultiProcessConfig.getInstance().setLong(values.getAsString(PreferenceClient.KEY_NAME), values.getAsLong(PreferenceClient.KEY_VALUE));
        }
        return 1;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
