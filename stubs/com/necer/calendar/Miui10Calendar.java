// Stand-in for the calendar library's month calendar view (not served by any registry here).
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import b.d.c.e;
import b.d.e.a_2;
import b.d.f.b_2;

import c.a.a.u;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one month as six weeks of seven days, Sunday first, each cell drawn by the painter. A tap
 * selects its day, turns to that day's month and reports it to the listener.
 */
public class Miui10Calendar extends c_2 {
    private static final int ROWS = 6;
    private YearMonth month = YearMonth.now();
    private final List<u> selected = new ArrayList<>();
    private b_2 painter;
    private a_2 listener;

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The one mode of this stand-in: nothing selected until the first tap. */
    public void setSelectedMode(e mode) {
    }

    public void setCalendarPainter(b_2 painter) {
        this.painter = painter;
        invalidate();
    }

    public void setOnCalendarChangedListener(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void d() {
        invalidate();
    }

    private LocalDate firstCell() {
        LocalDate first = month.atDay(1);
        return first.minusDays(first.getDayOfWeek().getValue() % 7);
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
        u today = new u();
        LocalDate date = firstCell();
        for (int i = 0; i < ROWS * 7; i++, date = date.plusDays(1)) {
            u day = new u(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
            if (day.equals(today)) {
                painter.a(canvas, cell(i), day, selected);
            } else if (YearMonth.from(date).equals(month)) {
                painter.b(canvas, cell(i), day, selected);
            } else {
                painter.c(canvas, cell(i), day, selected);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) Math.min(6, Math.max(0, event.getX() * 7 / getWidth()));
            int row = (int) Math.min(ROWS - 1, Math.max(0, event.getY() * ROWS / getHeight()));
            LocalDate date = firstCell().plusDays(row * 7 + column);
            u day = new u(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
            selected.clear();
            selected.add(day);
            month = YearMonth.from(date);
            invalidate();
            if (listener != null) {
                listener.a(this, day.getYear(), day.m(), day);
            }
        }
        return true;
    }
}
