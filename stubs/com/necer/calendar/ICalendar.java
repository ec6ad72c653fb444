// Stand-in for the calendar library's calendar interface (not served by any registry here).
package com.necer.calendar;

public interface ICalendar {
    /** Draws the calendar again, as its painter now paints it. */
    void notifyCalendar();
}
