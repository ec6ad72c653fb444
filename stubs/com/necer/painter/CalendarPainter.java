// Stand-in for the calendar library's day painter (not served by any registry here).
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.necer.view.ICalendarView;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * Draws the cells of a calendar; selected holds the days the calendar has selected.
 */
public interface CalendarPainter {
    /** The background of a calendar page. */
    void onDrawCalendarBackground(ICalendarView iCalendarView, Canvas canvas, RectF rectF, LocalDate localDate, int totalDistance, int currentDistance);

    /** Today's cell. */
    void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selected);

    /** A cell of the month shown. */
    void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selected);

    /** A cell of the month before or after. */
    void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selected);

    /** A day that cannot be selected. */
    void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate localDate);
}
