/*
 * Exercises the SQLite stores in the app's shared "common_db" database: ChargeEventDao for dated
 * battery samples, also read through PreferenceStore, and ChargeHistoryDao for finished charge
 * records. Rows are written through the daos and read back by month, by day or in full, and one
 * test checks what CommonDatabaseHelper does when the file carries a higher schema version than it
 * expects.
 */
package com.pelvivel.fastcharger.features.history;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.fastcharger.common.database.CommonDatabaseHelper;
import com.pelvivel.fastcharger.features.history.data.ChargeEvent;
import com.pelvivel.fastcharger.features.history.data.ChargeEventDao;
import com.pelvivel.fastcharger.features.history.data.HistorySchema;
import com.pelvivel.fastcharger.features.history.data.PreferenceStore;
import com.pelvivel.fastcharger.features.history.storage.ChargeHistoryDao;
import com.pelvivel.fastcharger.features.history.storage.ChargeHistoryEntry;
import com.pelvivel.fastcharger.features.history.storage.ChargeRecord;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HistoryStorageTest extends AppTestCase {

    /**
     * timeMillis is left unset; only the date, level and plug state matter to these queries, and
     * every insert must report success.
     */
    private static void store(ChargeEventDao dao, int year, int month, int day, int level, boolean plugged) {
        ChargeEvent event = new ChargeEvent();
        event.year = year;
        event.month = month;
        event.day = day;
        event.batteryLevel = level;
        event.plugged = plugged;
        assertTrue(dao.insert(event));
    }

    @Test
    public void samplesAreFoundByMonthAndByDay() {
        ChargeEventDao dao = new ChargeEventDao();
        // Five samples over two months and two years, of which only three fall in March 2026.
        store(dao, 2026, 3, 5, 20, true);
        store(dao, 2026, 3, 7, 70, false);
        store(dao, 2026, 3, 7, 75, true);
        store(dao, 2026, 4, 7, 30, true);
        store(dao, 2025, 3, 7, 40, true);

        List<ChargeEvent> march = dao.queryByYearMonth(2026, 3);
        assertEquals(3, march.size());
        // Rows come back in insertion order here: the 5th first, then the unplugged 70 % sample of
        // the 7th.
        assertEquals(20, march.get(0).batteryLevel);
        assertTrue(march.get(0).plugged);
        assertFalse(march.get(1).plugged);
        // The date key joins year, month and day with no zero padding.
        assertEquals("2026-3-7", march.get(1).dateKey());

        // PreferenceStore reads the same table, so the two samples of 7 March 2026 come back in
        // insertion order.
        List<ChargeEvent> seventh = PreferenceStore.getInstance().getHistoryByDay(2026, 3, 7);
        assertEquals(2, seventh.size());
        assertEquals(75, seventh.get(1).batteryLevel);
        // A month with no samples gives an empty list.
        assertEquals(0, dao.queryByYearMonth(2026, 5).size());
        assertEquals(5, dao.queryAll().size());
        assertTrue(dao.queryAll().get(0).plugged);
    }

    @Test
    public void aDatabaseThatFailsToOpenKeepsItsHistory() {
        // The insert creates the database file at version 1 with one sample in it.
        store(new ChargeEventDao(), 2026, 3, 5, 20, true);
        String path = app().getDatabasePath("common_db").getPath();
        // Raising the file's version to 2 makes it newer than the helper expects.
        SQLiteDatabase later = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        later.setVersion(2);
        later.close();

        // The helper gives no database at all, and the count below shows it did not wipe the table
        // either.
        assertNull(new CommonDatabaseHelper(app()).getWritableDatabase());
        // Opened read-only so the check cannot change the file it inspects.
        SQLiteDatabase kept = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, DatabaseUtils.queryNumEntries(kept, HistorySchema.TABLE_NAME));
        kept.close();
    }

    @Test
    public void historyRowsKeepDurationsFromTheStart() {
        ChargeHistoryDao dao = new ChargeHistoryDao();
        ChargeRecord record = new ChargeRecord();
        record.chargeType = 1;
        record.levelStart = 20;
        record.levelEnd = 100;
        record.startTime = 1000;
        // Both durations come back less the start time: 61,000 - 1,000 = 60,000 and 91,000 - 1,000
        // = 90,000.
        record.durationReal = 61_000;
        record.duration = 91_000;
        record.desc = "AC";
        assertTrue(dao.insertRecord(record));
        // A null record is refused and adds no row, so the table still holds one.
        assertFalse(dao.insertRecord(null));

        List<ChargeHistoryEntry> rows = dao.queryRecords();
        assertEquals(1, rows.size());
        ChargeHistoryEntry row = rows.get(0);
        assertEquals(60_000, row.durationReal);
        assertEquals(90_000, row.duration);
        assertEquals(20, row.levelStart);
        assertEquals(100, row.levelEnd);
        assertEquals("AC", row.desc);

        // The first delete finds the row; the second finds nothing and returns false.
        assertTrue(dao.deleteRecord(row.id));
        assertFalse(dao.deleteRecord(row.id));
        assertEquals(0, dao.queryRecords().size());
    }
}
