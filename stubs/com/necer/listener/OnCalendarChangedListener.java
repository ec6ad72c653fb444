// Stand-in for the calendar library's change listener (not served by any registry here).
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    /**
     * A day was selected: the calendar, the year and month (January being 1) it shows, and the day.
     */
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
