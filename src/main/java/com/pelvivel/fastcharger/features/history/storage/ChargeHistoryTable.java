/*
 * Names the charge history table and its columns, and creates the table. The DAO in the same
 * package builds every insert, delete and read from these constants, so renaming a column here
 * changes all of them together.
 */
package com.pelvivel.fastcharger.features.history.storage;

import android.database.sqlite.SQLiteDatabase;

import app.device.Logger;

public class ChargeHistoryTable {
    public static final String TABLE_NAME = "tb_charge_history";
    protected static final String COLUMN_ID = "id";

    protected static final String COLUMN_CHARGE_TYPE = "charge_type";

    protected static final String COLUMN_LV_START = "lv_start";

    protected static final String COLUMN_LV_END = "lv_end";

    protected static final String COLUMN_DURATION_REAL = "duration_real";

    protected static final String COLUMN_DURATION = "duration";

    protected static final String COLUMN_DESC = "desc";

    protected static final String COLUMN_TIME = "time";

    public static void createTable(SQLiteDatabase db) {
        Logger.info("DatabaseHelper", db + " createTable tb_charge_history");
        // IF NOT EXISTS makes a repeat call do nothing when the table already exists.
        // AUTOINCREMENT keeps deleted ids from being reused. LONG is not a SQLite type name; under
        // SQLite's affinity rules it gets NUMERIC affinity, which keeps whole numbers as integers,
        // and each such column defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ChargeHistoryTable.TABLE_NAME
                + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_CHARGE_TYPE + " INTEGER,"
                + COLUMN_LV_START + " INTEGER,"
                + COLUMN_LV_END + " INTEGER,"
                + COLUMN_DURATION_REAL + " LONG DEFAULT (0),"
                + COLUMN_DESC + " TEXT,"

                + COLUMN_DURATION + " LONG DEFAULT (0),"
                + COLUMN_TIME + " LONG DEFAULT (0)"

                + ")");
    }
}
