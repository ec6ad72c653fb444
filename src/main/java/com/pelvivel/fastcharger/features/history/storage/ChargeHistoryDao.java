/*
 * Stores and reads charge history rows in a SQLite table opened through CommonDatabaseHelper.
 * Every public method is synchronized on the DAO and calls openDatabase before touching the table.
 * openDatabase opens the writable database once and keeps it in the db field for later calls.
 * insertRecord turns a ChargeRecord into a row, deleteRecord removes a row by id, and queryRecords
 * reads all rows back as ChargeHistoryEntry objects. Failures show only in return values: false
 * from the writes, null from the query.
 */
package com.pelvivel.fastcharger.features.history.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.device.Logger;

import baselib.core.AppHolder;

import com.pelvivel.fastcharger.common.database.CommonDatabaseHelper;

import java.util.ArrayList;

public class ChargeHistoryDao {

    /**
     * Set lazily by openDatabase and kept afterwards; null means it has not been opened yet or the
     * last attempt failed.
     */
    private SQLiteDatabase db = null;

    /**
     * Built when the DAO is constructed, with the context AppHolder returns at that moment.
     */
    private CommonDatabaseHelper helper = new CommonDatabaseHelper(AppHolder.getContext());

    /**
     * Returns true once db holds a database. A failed open only prints the trace and leaves db
     * null, so the next call tries again.
     */
    private boolean openDatabase() {
        if (db == null) {
            try {
                this.db = this.helper.getWritableDatabase();//这里使用getWritableDatabase
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return db == null ? false : true;
    }


    /**
     * Returns false for a null record, when the database cannot be opened, or when the insert
     * returns -1 or throws.
     */
    public synchronized boolean insertRecord(ChargeRecord record) {
        long retId = -1;
        boolean suc = false;
        if (record == null) {
            return suc;
        }

        if (openDatabase()) {
            try {
                ContentValues values = new ContentValues();
                values.put(ChargeHistoryTable.COLUMN_CHARGE_TYPE, record.chargeType);
                values.put(ChargeHistoryTable.COLUMN_LV_START, record.levelStart);
                values.put(ChargeHistoryTable.COLUMN_LV_END, record.levelEnd);
                // Both durations are stored as offsets from startTime: a duration of 7,200,000
                // with a startTime of 3,600,000 stores 3,600,000.
                values.put(ChargeHistoryTable.COLUMN_DURATION_REAL, (record.durationReal-record.startTime));
                values.put(ChargeHistoryTable.COLUMN_DURATION, (record.duration-record.startTime));
                values.put(ChargeHistoryTable.COLUMN_DESC, record.desc);
                // The row's time is the moment of insertion, not a value taken from the record.
                values.put(ChargeHistoryTable.COLUMN_TIME, System.currentTimeMillis());

                // SQLiteDatabase.insert returns the new row id, or -1 when the row was not
                // written.
                retId = db.insert(ChargeHistoryTable.TABLE_NAME, null, values);
                if (retId != -1) {
                    suc = true;
                }
            } catch (Exception e) {
            }
        }

        return suc;
    }

    /**
     * True only if at least one row with that id was removed, so an unknown id gives false.
     */
    public synchronized boolean deleteRecord(int recordID) {
        boolean suc = false;
        boolean ret = openDatabase();
        if (!ret) {
            return suc;
        }
        try {
            // The literal "id" in the where clause matches COLUMN_ID, and the id is passed as a
            // bound argument.
            int affacted = db.delete(ChargeHistoryTable.TABLE_NAME, "id=?", new String[]{String.valueOf(recordID)});
            if (0 != affacted) {
                suc = true;
            }
        } catch (Exception e) {
        }
        return suc;
    }

    /**
     * Returns all rows in the order the query gives them, with no filter or sort. The list is
     * empty for an empty table, and the method returns null if the database cannot be opened or
     * the query or loop throws.
     */
    public synchronized ArrayList<ChargeHistoryEntry> queryRecords() {

        if (!openDatabase()) {
            return null;
        }
        Cursor cursor = null;
        ChargeHistoryEntry entry = null;
        ArrayList<ChargeHistoryEntry> list =  new ArrayList<ChargeHistoryEntry>();
        try {
            // A null projection and selection read every column of every row.
            cursor = db.query(ChargeHistoryTable.TABLE_NAME, null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    entry = new ChargeHistoryEntry();

                    // Each column is looked up by name. A column the cursor lacks leaves its field
                    // at 0 or null.
                    int idIndex = cursor.getColumnIndex(ChargeHistoryTable.COLUMN_ID);
                    if (-1 != idIndex) {
                        entry.id = cursor.getInt(idIndex);
                    }
                    int index = cursor.getColumnIndex(ChargeHistoryTable.COLUMN_CHARGE_TYPE);
                    if (-1 != index) {
                        entry.chargeType = cursor.getInt(index);
                    }
                    index = cursor.getColumnIndex(ChargeHistoryTable.COLUMN_LV_START);
                    if (-1 != index) {
                        entry.levelStart = cursor.getInt(index);
                    }
                    index = cursor.getColumnIndex(ChargeHistoryTable.COLUMN_LV_END);
                    if (-1 != index) {
                        entry.levelEnd = cursor.getInt(index);
                    }
                    index = cursor.getColumnIndex(ChargeHistoryTable.COLUMN_DURATION_REAL);
                    if (-1 != index) {
                        entry.durationReal = cursor.getLong(index);
                    }
                    index = cursor.getColumnIndex(ChargeHistoryTable.COLUMN_DESC);
                    if (-1 != index) {
                        entry.desc = cursor.getString(index);
                    }

                    index = cursor.getColumnIndex(ChargeHistoryTable.COLUMN_DURATION);
                    if (-1 != index) {
                        entry.duration = cursor.getLong(index);
                    }

                    index = cursor.getColumnIndex(ChargeHistoryTable.COLUMN_TIME);
                    if (-1 != index) {
                        entry.time = cursor.getLong(index);
                    }

                    // only rows that carry an id are returned
                    if (-1 != idIndex) {
                        // The logged overcharge is duration minus durationReal: 3,600,000 and
                        // 3,000,000 log 600,000.
                        Logger.info("Record", entry.id + " | " + entry.levelStart +"% -> " + entry.levelEnd+"%, cost : " + entry.duration + ", overcharge : "
                            +(entry.duration-entry.durationReal));
                        list.add(entry);
                    }

                }
            }
            // The finally block closes the cursor before the list reaches the caller. The entries
            // are already filled, so they stay usable.
            return list;
        } catch (Exception localException) {
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception localException) {
            }
        }
        // Reached only after an exception inside the try.
        return null;
    }

}
