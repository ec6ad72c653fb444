// Stand-in for the calendar library's change listener (not served by any registry here).
package b.d.e;

import c.a.a.u;

import com.necer.calendar.c_2;

public interface a_2 {
    /**
     * A day was selected: the calendar, the year and month (January being 1) it shows, and the day.
     */
    void a(c_2 calendar, int year, int month, u date);
}
