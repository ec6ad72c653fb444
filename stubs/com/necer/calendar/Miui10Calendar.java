// Stand-in for the calendar library's month calendar view (not served by any registry here).
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.necer.enumeration.SelectedModel;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one month as six weeks of seven days, Sunday first, each cell drawn by the painter. A tap
 * selects its day, turns to that day's month and reports it to the listener.
 */
public class Miui10Calendar extends BaseCalendar {
    private static final int ROWS = 6;
    /** The first day of the month shown. */
    private LocalDate month = new LocalDate().withDayOfMonth(1);
    private final List<LocalDate> selected = new ArrayList<>();
    private CalendarPainter painter;
    private OnCalendarChangedListener listener;

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The one mode of this stand-in: nothing selected until the first tap. */
    public void setSelectedMode(SelectedModel mode) {
    }

    public void setCalendarPainter(CalendarPainter painter) {
        this.painter = painter;
        invalidate();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyCalendar() {
        invalidate();
    }

    private LocalDate firstCell() {
        return month.minusDays(month.getDayOfWeek() % 7);
    }

    private RectF cell(int index) {
        float width = getWidth() / 7f;
        float height = getHeight() / (float) ROWS;
        return new RectF(index % 7 * width, index / 7 * height, (index % 7 + 1) * width, (index / 7 + 1) * height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (painter == null) {
            return;
        }
        LocalDate today = new LocalDate();
        LocalDate date = firstCell();
        for (int i = 0; i < ROWS * 7; i++, date = date.plusDays(1)) {
            if (date.equals(today)) {
                painter.onDrawToday(canvas, cell(i), date, selected);
            } else if (date.withDayOfMonth(1).equals(month)) {
                painter.onDrawCurrentMonthOrWeek(canvas, cell(i), date, selected);
            } else {
                painter.onDrawLastOrNextMonth(canvas, cell(i), date, selected);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) Math.min(6, Math.max(0, event.getX() * 7 / getWidth()));
            int row = (int) Math.min(ROWS - 1, Math.max(0, event.getY() * ROWS / getHeight()));
            LocalDate date = firstCell().plusDays(row * 7 + column);
            selected.clear();
            selected.add(date);
            month = date.withDayOfMonth(1);
            invalidate();
            if (listener != null) {
                listener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date);
            }
        }
        return true;
    }
}
