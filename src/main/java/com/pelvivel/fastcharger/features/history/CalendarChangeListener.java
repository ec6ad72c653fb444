package com.pelvivel.fastcharger.features.history;

import c.a.a.u;

import com.pelvivel.fastcharger.features.history.data.ChargeEvent;
import com.pelvivel.fastcharger.features.history.data.PreferenceStore;

import java.util.ArrayList;

/**
 * Refreshes the calendar marks, the chart and the title when the calendar reports a change.
 */
class CalendarChangeListener implements b.d.e.a_2 {

    final ChargingHistoryActivity activity;

    CalendarChangeListener(ChargingHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(com.necer.calendar.c_2 calendarView, int year, int month, u date) {
        // Like setupCalendar, every event of the month marks its day.
        if(date != null && activity.selectedDate != date){
            activity.selectedDate = date;

            ArrayList<ChargeEvent> historys = PreferenceStore.getInstance().getHistory(year, month);
            ArrayList<u> selectedDates = new ArrayList<>();
            for (ChargeEvent event : historys){
                if(event != null){
                    selectedDates.add(new u(event.dateKey()));
                }
            }

            activity.calendarPainter.setSelectedDates(selectedDates);
        }

        // The chart reloads for every non-null date, even when the marks were left as they were.
        if(date != null){
            activity.loadChart(year,month,date.getDayOfMonth());
        }

        // The month is not zero-padded, so month 3 shows as "-3".
        activity.setTitle(year + "-" + month);
    }
}
