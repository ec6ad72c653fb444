/*
 * Shows a month calendar whose days with stored battery samples are marked, and a line chart of
 * one day's samples plotted against the hour of day. onCreate binds the calendar view and then
 * calls setupCalendar. setupCalendar marks the current month, installs the painter and a
 * CalendarChangeListener, then charts today. After that, the listener calls loadChart on every
 * date change and replaces the painter's dates. calendarPainter and selectedDate are shared with
 * the listener, so setupCalendar must run before the calendar can report a change.
 */
package com.pelvivel.fastcharger.features.history;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.necer.calendar.Miui10Calendar;
import com.necer.enumeration.SelectedModel;
import com.pelvivel.fastcharger.calendar.CalendarPainter;
import com.pelvivel.fastcharger.features.history.data.ChargeEvent;
import com.pelvivel.fastcharger.features.history.data.PreferenceStore;
import com.pelvivel.quickcharger.R;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;

public class ChargingHistoryActivity extends AppCompatActivity {

    Miui10Calendar calendar;
    CalendarPainter calendarPainter;
    /**
     * Last date the listener handled. It stays null after setupCalendar, so the first non-null
     * date the calendar reports always repaints the marks.
     */
    LocalDate selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_history);

        calendar = findViewById(R.id.miui10Calendar);
        calendar.setSelectedMode(SelectedModel.SINGLE_UNSELECTED);

        setupCalendar();
    }

    public void setupCalendar(){

        // The painter is built here, before it receives the marks and before the listener can
        // reach it through calendarPainter.
        calendarPainter = new CalendarPainter(this, calendar);

        LocalDate today = new LocalDate();
        // Joda months run 1 to 12, which matches the month PreferenceStore.record stores (Calendar
        // month plus one).
        ArrayList<ChargeEvent> historys = PreferenceStore.getInstance().getHistory(today.getYear(), today.getMonthOfYear());
        ArrayList<LocalDate> selectedDates = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();

        // ids holds each dateKey already seen, so a day with many samples adds just one LocalDate
        // to the marks.
        for (ChargeEvent item: historys){
            if(!ids.contains(item.dateKey())){
                LocalDate date = new LocalDate(item.dateKey());
                ids.add(item.dateKey());
                selectedDates.add(date);
            }
        }

        calendarPainter.setSelectedDates(selectedDates);

        calendar.setCalendarPainter(calendarPainter);
        // The listener is registered only after the painter is set, since its first act on a new
        // date is to overwrite the painter's dates.
        calendar.setOnCalendarChangedListener(new CalendarChangeListener(this));

        loadChart(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
    }

    /**
     * Charts the samples of one day, with x as hours since the sample's local midnight and y as
     * its battery level. If the day has no samples, the chart is cleared so its no-data text
     * shows.
     */
    void loadChart(int year, int month, int day){
        LineChart chart = findViewById(R.id.chart);
        chart.setNoDataText(getString(R.string.feature_common_no_data));

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<ChargeEvent> historys = PreferenceStore.getInstance().getHistoryByDay(year, month, day);

        if(historys != null && historys.size() > 0){
            for (ChargeEvent event : historys){
                // Midnight of the sample's own day in the default time zone is found by zeroing
                // hour, minute and second. The millisecond field is left as is, so it cancels out
                // in the difference.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(event.timeMillis);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);

                long start = cal.getTimeInMillis();
                // For example, a sample at 14:30:00 gives 52,200,000 ms / 3,600,000 = 14.5 hours.
                float hours = (event.timeMillis - start) / 3600000f;
                values.add(new Entry(hours, event.batteryLevel));
            }

            LineDataSet dataSet = new LineDataSet(values, getString(R.string.battery_info_title_level));
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setColor(getResources().getColor(R.color.light_white));
            dataSet.setLineWidth(5f);
            dataSet.setCircleColor(getResources().getColor(R.color.safe_green));
            dataSet.setValueTextColor(getResources().getColor(R.color.white));
            // Point labels show the level as a whole number.
            dataSet.setValueFormatter(new WholeNumberFormatter(this));
            dataSet.setFillColor(getResources().getColor(R.color.safe_green));
            // The fill under the line is drawn only on API level 18 and above.
            dataSet.setDrawFilled(Build.VERSION.SDK_INT >= 18);
            dataSet.setFillAlpha(20);

            LineData data = new LineData(dataSet);

            // The axis and legend settings below are applied after setData and take effect with
            // the invalidate at the end.
            chart.setData(data);
            chart.setDrawGridBackground(false);
            chart.setDrawBorders(false);
            chart.setDragEnabled(false);
            chart.setTouchEnabled(false);
            chart.setDescription(null);

            chart.animateX(500);
            chart.animateY(500);

            XAxis xAxis = chart.getXAxis();
            // The x range is fixed to a full day with one-hour steps, so HourAxisFormatter labels
            // whole hours from 0 to 24 whatever the samples span.
            xAxis.setAxisMaximum(24f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularity(1f);

            xAxis.setTextColor(getResources().getColor(R.color.white));
            xAxis.setAxisLineWidth(1f);
            xAxis.setValueFormatter(new HourAxisFormatter(this));

            YAxis leftAxis = chart.getAxisLeft();
            // Levels are plotted on a fixed 0 to 100 scale rather than fitted to the day's values.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(100f);
            leftAxis.setTextColor(getResources().getColor(R.color.white));
            leftAxis.setAxisLineWidth(1f);
            leftAxis.setValueFormatter(new LevelValueFormatter());

            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);

            Legend l = chart.getLegend();
            l.setForm(Legend.LegendForm.CIRCLE);
            l.setFormSize(10f);
            l.setTextColor(getResources().getColor(R.color.light_white));
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);

            chart.invalidate();
        }else {
            // Removes any previous day's data so the no-data text replaces the old line.
            chart.clear();
        }
    }
}
