/*
 * Opens the shared "common_db" SQLite database, whose tables come from HistorySchema.
 * getWritableDatabase keeps the handle it last opened and, when the file is corrupt, deletes it
 * and creates it again.
 */
package com.pelvivel.fastcharger.common.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;

import app.device.Logger;

import com.pelvivel.fastcharger.features.history.data.HistorySchema;

public final class CommonDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade on databases that already exist.
     */
    private static int DATABASE_VERSION = 1;
    private static String DATABASE_NAME = "common_db";
    private Context mContext;
    private SQLiteDatabase database; // 保存SQLiteDatabase对象

    public CommonDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            // Any failure other than corruption is only printed, and the handle from an earlier
            // call, if any, is kept.
            database = super.getWritableDatabase();
        } catch (SQLiteDatabaseCorruptException e) {
            // Only a corrupt database is deleted and created anew; any other failure, such as a
            // lock held by the other process, keeps the stored history.
            try {
                mContext.deleteDatabase(DATABASE_NAME);
                database = super.getWritableDatabase();
            } catch (SQLException e2) {
                e2.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Can be null if no open has ever succeeded, so callers must check it.
        return database;
    }




    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Logger.info("DatabaseHelper",sqLiteDatabase+" onCreate");
        HistorySchema.createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.info("DatabaseHelper",sqLiteDatabase+" onUpgrade "+oldVersion+" :"+newVersion);
        // An upgrade runs table creation again on the existing database; no migration step is
        // done.
        onCreate(sqLiteDatabase);
    }

}
