/*
 * Sets up battery samples for today through PreferenceStore.record and for another day of this
 * month through ChargeEventDao, then opens the history screen. The test reads the calendar
 * painter's private selectedDates by reflection to check which days are marked, and reads the line
 * chart's entries to check which day is plotted. Tapping the other day's cell must switch the
 * chart and the title to that day and leave the marks as they were.
 */
package com.pelvivel.fastcharger.features.history;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.fastcharger.battery.BatteryState;
import com.pelvivel.fastcharger.features.history.data.ChargeEvent;
import com.pelvivel.fastcharger.features.history.data.ChargeEventDao;
import com.pelvivel.fastcharger.features.history.data.PreferenceStore;
import com.pelvivel.quickcharger.R;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ChargingHistoryActivityTest extends AppTestCase {

    /**
     * Setting the last save time to 0 lets the next record store a sample, since record stores at
     * most one sample an hour.
     */
    private static void rewindLastSample() throws Exception {
        field(PreferenceStore.class, "lastRecordTime").setLong(PreferenceStore.getInstance(), 0);
    }

    @SuppressWarnings("unchecked")
    private static HashSet<LocalDate> marks(ChargingHistoryActivity activity) throws Exception {
        // Copied into a set so the check ignores the painter's order and any repeated dates.
        return new HashSet<>((List<LocalDate>) field(activity.calendarPainter.getClass(), "selectedDates").get(activity.calendarPainter));
    }

    @Test
    public void calendarMarksSampledDaysAndTheChartShowsADay() throws Exception {
        LocalDate today = LocalDate.now();
        // The other day is the 1st, or the 2nd when today is the 1st, so both marked days fall in
        // the month the calendar shows.
        LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        // record takes the level from BatteryState, so today's samples hold 57 and 60.
        BatteryState.getInstance().setLevel(57);
        PreferenceStore.getInstance().record(true);
        rewindLastSample();
        BatteryState.getInstance().setLevel(60);
        PreferenceStore.getInstance().record(false);
        ChargeEvent sample = new ChargeEvent();
        sample.batteryLevel = 80;
        sample.plugged = false;
        sample.year = other.getYear();
        sample.month = other.getMonthOfYear();
        sample.day = other.getDayOfMonth();
        Calendar time = Calendar.getInstance();
        // Calendar months count from zero, hence month - 1; the sample is at 14:30 local time.
        time.set(sample.year, sample.month - 1, sample.day, 14, 30, 0);
        sample.timeMillis = time.getTimeInMillis();
        new ChargeEventDao().insert(sample);

        ChargingHistoryActivity activity = Robolectric.buildActivity(ChargingHistoryActivity.class).setup().get();

        assertEquals(new HashSet<>(Arrays.asList(today, other)), marks(activity));
        LineChart chart = activity.findViewById(R.id.chart);
        List<Entry> entries = chart.getData().dataSet.entries;
        assertEquals(2, entries.size());
        assertEquals(57f, entries.get(0).getY(), 0f);
        assertEquals(60f, entries.get(1).getY(), 0f);
        // The x axis spans the 24 hours of a day and the left axis tops out at 100 %.
        assertEquals(0f, chart.getXAxis().minimum, 0f);
        assertEquals(24f, chart.getXAxis().maximum, 0f);
        assertEquals(100f, chart.getAxisLeft().maximum, 0f);
        // A point at 14.5 hours is labelled with its whole hour, "14:00".
        assertEquals("14:00", chart.getXAxis().label(14.5f));

        View calendar = activity.findViewById(R.id.miui10Calendar);
        LocalDate first = other.withDayOfMonth(1);
        // Joda numbers Monday 1 to Sunday 7, so % 7 puts Sunday in column 0; the cell is the 1st's
        // column plus day - 1. If the 1st is a Wednesday (3) and the other day is the 2nd, the
        // cell is 4: column 4, row 0.
        int cell = first.getDayOfWeek() % 7 + other.getDayOfMonth() - 1;
        // The tap lands at the centre of that cell in a grid of 7 columns and 6 rows filling the
        // calendar view.
        tap(calendar, (cell % 7 + 0.5f) * calendar.getWidth() / 7, (cell / 7 + 0.5f) * calendar.getHeight() / 6);

        assertEquals(new HashSet<>(Arrays.asList(today, other)), marks(activity));
        entries = chart.getData().dataSet.entries;
        assertEquals(1, entries.size());
        // 14:30 is plotted at x = 14.5 hours.
        assertEquals(14.5f, entries.get(0).getX(), 0.01f);
        assertEquals(80f, entries.get(0).getY(), 0f);
        // The title is year and month with no zero padding, for example "2026-3".
        assertEquals(other.getYear() + "-" + other.getMonthOfYear(), activity.getTitle().toString());
    }
}
