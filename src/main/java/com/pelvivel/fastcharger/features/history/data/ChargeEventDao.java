/*
 * Reads and writes battery sample rows in the charge event table through one writable database
 * that CommonDatabaseHelper opens lazily. Every public method is synchronized on the instance and
 * opens the database on first use through ensureDatabase, so callers need no setup call. A
 * database that cannot be opened shows up as false from insert or null from the queries, not as an
 * exception. The two queries differ only in their where clause, and both map each cursor row to a
 * ChargeEvent column by column.
 */
package com.pelvivel.fastcharger.features.history.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import baselib.core.AppHolder;

import com.pelvivel.fastcharger.common.database.CommonDatabaseHelper;

import java.util.ArrayList;

public class ChargeEventDao {

    /**
     * Cached after the first successful open. If opening fails it stays null, and the next call
     * tries again.
     */
    private SQLiteDatabase database = null;
    /**
     * Built when the DAO is constructed, using the context AppHolder returns.
     */
    private CommonDatabaseHelper databaseHelper = new CommonDatabaseHelper(AppHolder.getContext());

    /**
     * Returns whether a database handle is available. Any Throwable from opening is printed and
     * not rethrown, so callers see only false.
     */
    private boolean ensureDatabase() {
        if (database == null) {
            try {
                database = databaseHelper.getWritableDatabase();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return database != null;
    }

    /**
     * Writes one row without an id, leaving the key to the table's autoincrement. It returns false
     * for a null event, an unavailable database or any exception, and true only when a row id
     * comes back.
     */
    public synchronized boolean insert(ChargeEvent event) {

        if (event == null) {
            return false;
        }

        if (!ensureDatabase()) {
            return false;
        }

        try {
            ContentValues values = new ContentValues();

            values.put(HistorySchema.BATTERY_LEVEL, event.batteryLevel);
            // The plug flag is stored as 1 or 0; the queries read it back as true only for 1.
            values.put(HistorySchema.IS_PLUGIN, event.plugged ? 1 : 0);
            values.put(HistorySchema.YEAR, event.year);
            values.put(HistorySchema.MONTH, event.month);
            values.put(HistorySchema.DAY, event.day);
            values.put(HistorySchema.TIME, event.timeMillis);

            // SQLiteDatabase.insert returns -1 on failure and otherwise the new row id.
            long rawid = database.insert(HistorySchema.TABLE_NAME, null, values);
            return rawid != -1;
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * 查询所有
     *
     * @return ChargeEvent list, or null if the database is unavailable
     */
    public synchronized ArrayList<ChargeEvent> queryAll() {
        // An unavailable database yields null, while a table with no rows yields an empty list, so
        // callers must tell these apart.
        if (!ensureDatabase()) {
            return null;
        }

        ArrayList<ChargeEvent> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            // All columns, no filter and no ORDER BY, so rows come back in whatever order SQLite
            // chooses.
            cursor = database.query(HistorySchema.TABLE_NAME, null,
                    null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChargeEvent app = new ChargeEvent();
                    // Each column is found by name, and a column missing from the result leaves
                    // that field at its Java default of 0 or false.
                    int idx = cursor.getColumnIndex(HistorySchema.ID);
                    if (-1 != idx) {
                        app.id = cursor.getInt(idx);
                    }
                    idx = cursor.getColumnIndex(HistorySchema.BATTERY_LEVEL);
                    if (-1 != idx) {
                        app.batteryLevel = cursor.getInt(idx);
                    }
                    idx = cursor.getColumnIndex(HistorySchema.IS_PLUGIN);
                    if (-1 != idx) {
                        app.plugged = cursor.getInt(idx) == 1;
                    }
                    idx = cursor.getColumnIndex(HistorySchema.YEAR);
                    if (-1 != idx) {
                        app.year = cursor.getInt(idx);
                    }
                    idx = cursor.getColumnIndex(HistorySchema.MONTH);
                    if (-1 != idx) {
                        app.month = cursor.getInt(idx);
                    }
                    idx = cursor.getColumnIndex(HistorySchema.DAY);
                    if (-1 != idx) {
                        app.day = cursor.getInt(idx);
                    }
                    idx = cursor.getColumnIndex(HistorySchema.TIME);
                    if (-1 != idx) {
                        app.timeMillis = cursor.getLong(idx);
                    }

                    // The row is added only if the result includes an id column.
                    idx = cursor.getColumnIndex(HistorySchema.ID);
                    if (-1 != idx) {
                        items.add(app);
                    }
                }
            }
        } catch (Exception e) {
            // An exception partway through discards the rows read so far and returns null. The
            // finally block still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }
        return items;
    }


    /**
     * 根据年月查询记录
     *
     * @return ChargeEvent list, or null if the database is unavailable
     */
    public synchronized ArrayList<ChargeEvent> queryByYearMonth(int year, int month) {
        // month must be 1 to 12 to match stored rows. Both numbers are bound as text arguments to
        // the selection "year=? and month=?".
        if (!ensureDatabase()) {
            return null;
        }

        ArrayList<ChargeEvent> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The same mapping as queryAll follows, limited to rows whose year and month columns
            // equal the arguments.
            cursor = database.query(HistorySchema.TABLE_NAME, null,
                    HistorySchema.YEAR + "=? and " + HistorySchema.MONTH + "=?",
                    new String[]{String.valueOf(year), String.valueOf(month)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChargeEvent app = new ChargeEvent();
                    int idx = cursor.getColumnIndex(HistorySchema.ID);
                    if (-1 != idx) {
                        app.id = cursor.getInt(idx);
                    }
                    idx = cursor.getColumnIndex(HistorySchema.BATTERY_LEVEL);
                    if (-1 != idx) {
                        app.batteryLevel = cursor.getInt(idx);
                    }
                    idx = cursor.getColumnIndex(HistorySchema.IS_PLUGIN);
                    if (-1 != idx) {
                        app.plugged = cursor.getInt(idx) == 1;
                    }
                    idx = cursor.getColumnIndex(HistorySchema.YEAR);
                    if (-1 != idx) {
                        app.year = cursor.getInt(idx);
                    }
                    idx = cursor.getColumnIndex(HistorySchema.MONTH);
                    if (-1 != idx) {
                        app.month = cursor.getInt(idx);
                    }
                    idx = cursor.getColumnIndex(HistorySchema.DAY);
                    if (-1 != idx) {
                        app.day = cursor.getInt(idx);
                    }
                    idx = cursor.getColumnIndex(HistorySchema.TIME);
                    if (-1 != idx) {
                        app.timeMillis = cursor.getLong(idx);
                    }

                    idx = cursor.getColumnIndex(HistorySchema.ID);
                    if (-1 != idx) {
                        items.add(app);
                    }
                }
            }
        } catch (Exception e) {
            // As in queryAll, a failure while reading returns null rather than a partial list.
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }
        return items;
    }
}
