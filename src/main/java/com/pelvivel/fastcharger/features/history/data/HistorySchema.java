/*
 * Names the charge event table and its columns and creates the table with CREATE TABLE IF NOT
 * EXISTS. Running createTable on a database that already has the table therefore changes nothing,
 * and does not add columns to an older table. The column names are protected, so only this
 * package, such as ChargeEventDao, builds queries with them.
 */
package com.pelvivel.fastcharger.features.history.data;

import android.database.sqlite.SQLiteDatabase;

import app.device.Logger;

import com.pelvivel.fastcharger.features.history.storage.ChargeHistoryTable;

public class HistorySchema {

    public static final String TABLE_NAME = "tb_charge_event";

    /**
     * id is an autoincrement primary key, so each inserted row gets a new increasing id.
     */
    protected static final String ID = "id";
    protected static final String BATTERY_LEVEL = "battery_level";
    protected static final String IS_PLUGIN = "is_plugin";
    protected static final String YEAR = "year";
    protected static final String MONTH = "month";
    protected static final String DAY = "day";
    protected static final String TIME = "time";

    /**
     * The time column is declared LONG with a default of 0. SQLite gives that type name numeric
     * affinity, so epoch milliseconds are stored as integers.
     */
    public static void createTable(SQLiteDatabase db) {
        Logger.info("DatabaseHelper", db + " createTable " + TABLE_NAME);
        StringBuilder table = new StringBuilder();
        table.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(")
                .append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(BATTERY_LEVEL).append(" INTEGER,")
                .append(IS_PLUGIN).append(" INTEGER,")
                .append(YEAR).append(" INTEGER,")
                .append(MONTH).append(" INTEGER,")
                .append(DAY).append(" INTEGER,")
                .append(TIME).append(" LONG DEFAULT (0)")
                .append(")");

        db.execSQL(table.toString());
    }

    /**
     * Creates both history tables of common_db: these samples and the rows of ChargeHistoryTable.
     */
    public static void createTables(SQLiteDatabase db) {
        createTable(db);
        ChargeHistoryTable.createTable(db);
    }
}
