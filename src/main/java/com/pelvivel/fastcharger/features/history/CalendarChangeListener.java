/*
 * Reacts to the calendar reporting a new date or month. It rebuilds the marked days from the
 * stored samples of the shown month, redraws the battery chart for the date, and retitles the
 * screen. It writes the package-private selectedDate and calendarPainter of
 * ChargingHistoryActivity and calls its loadChart, so it depends on setupCalendar having built the
 * painter first.
 */
package com.pelvivel.fastcharger.features.history;

import com.necer.calendar.BaseCalendar;
import com.necer.listener.OnCalendarChangedListener;
import com.pelvivel.fastcharger.features.history.data.ChargeEvent;
import com.pelvivel.fastcharger.features.history.data.PreferenceStore;

import org.joda.time.LocalDate;

import java.util.ArrayList;

class CalendarChangeListener implements OnCalendarChangedListener {

    final ChargingHistoryActivity activity;

    CalendarChangeListener(ChargingHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCalendarChange(BaseCalendar calendarView, int year, int month, LocalDate date) {
        // Like setupCalendar, every event of the month marks its day.
        if(date != null && activity.selectedDate != date){
            activity.selectedDate = date;

            // Marks are rebuilt only when a non-null date differs from the last one handled. Here
            // every sample adds a LocalDate, so a day with several samples is listed several
            // times.
            ArrayList<ChargeEvent> historys = PreferenceStore.getInstance().getHistory(year, month);
            ArrayList<LocalDate> selectedDates = new ArrayList<>();
            for (ChargeEvent event : historys){
                if(event != null){
                    selectedDates.add(new LocalDate(event.dateKey()));
                }
            }

            activity.calendarPainter.setSelectedDates(selectedDates);
        }

        if(date != null){
            activity.loadChart(year,month,date.getDayOfMonth());
        }

        // The title is the year and month joined by a dash, with no zero padding. It is set even
        // when date is null.
        activity.setTitle(year + "-" + month);
    }
}
