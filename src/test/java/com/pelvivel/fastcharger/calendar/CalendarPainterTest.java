/*
 * Checks how the calendar's day painter draws one 60-pixel cell by painting onto a bitmap and
 * reducing the pixels to numbers. paint gives each draw a new canvas, and greenPixels and maxAlpha
 * turn the result into counts the assertions compare. The painter keeps the dates given to
 * setSelectedDates between draws, so the test sets them, draws, then clears them before the alpha
 * and today checks.
 */
package com.pelvivel.fastcharger.calendar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.necer.calendar.Miui10Calendar;
import com.pelvivel.fastcharger.AppTestCase;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics make Canvas calls write real pixels that getPixel can read back; the counts
 * below depend on that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarPainterTest extends AppTestCase {
    /**
     * Same day as the "2026-3-7" string given to setSelectedDates below, so that selection applies
     * to the cell drawn here.
     */
    private static final LocalDate DAY = new LocalDate(2026, 3, 7);
    private static final RectF CELL = new RectF(0, 0, 60, 60);

    private interface Paint {
        void on(Canvas canvas);
    }

    /**
     * Each draw gets its own bitmap, so what one call drew never adds to the count of the next.
     */
    private static Bitmap paint(Paint paint) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        paint.on(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A pixel counts as green only when its green channel is above 150 and its red below 100, so
     * white or grey pixels, whose red is also high, are left out.
     */
    private static int greenPixels(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 60; y++) {
                int pixel = bitmap.getPixel(x, y);
                count += Color.green(pixel) > 150 && Color.red(pixel) < 100 ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * The most opaque pixel in the cell, used to tell full-strength drawing (above 200) from faint
     * drawing (100 or less).
     */
    private static int maxAlpha(Bitmap bitmap) {
        int max = 0;
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 60; y++) {
                max = Math.max(max, Color.alpha(bitmap.getPixel(x, y)));
            }
        }
        return max;
    }

    @Test
    public void selectedDaysAreFilledMarkedDaysRingedAndOtherMonthsFaint() {
        CalendarPainter painter = new CalendarPainter(app(), new Miui10Calendar(app(), null));

        // With no dates set and an empty list, the day is drawn with no green at all.
        int plain = greenPixels(paint(canvas -> painter.onDrawCurrentMonthOrWeek(canvas, CELL, DAY, Collections.emptyList())));
        painter.setSelectedDates(new ArrayList<>(Arrays.asList(new LocalDate("2026-3-7"))));
        // A day named in setSelectedDates alone gives a green ring of more than 50 pixels.
        int ringed = greenPixels(paint(canvas -> painter.onDrawCurrentMonthOrWeek(canvas, CELL, DAY, Collections.emptyList())));
        // Passing the day in the last argument as well fills the cell, giving more than three
        // times the ring's green pixels.
        int filled = greenPixels(paint(canvas -> painter.onDrawCurrentMonthOrWeek(canvas, CELL, DAY, Collections.singletonList(DAY))));
        assertEquals(0, plain);
        assertTrue(ringed > 50);
        assertTrue(filled > ringed * 3);

        // Clearing the set dates leaves only the day's own drawing for the alpha checks.
        painter.setSelectedDates(new ArrayList<>());
        assertTrue(maxAlpha(paint(canvas -> painter.onDrawCurrentMonthOrWeek(canvas, CELL, DAY, Collections.emptyList()))) > 200);
        // Days outside the shown month are drawn with alpha of at most 100, against above 200 for
        // the current month.
        assertTrue(maxAlpha(paint(canvas -> painter.onDrawLastOrNextMonth(canvas, CELL, DAY, Collections.emptyList()))) <= 100);
        // Today's cell must hold at least one strongly red pixel: red above 200 with green below
        // 120.
        Bitmap today = paint(canvas -> painter.onDrawToday(canvas, CELL, DAY, Collections.emptyList()));
        boolean red = false;
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 60; y++) {
                red |= Color.red(today.getPixel(x, y)) > 200 && Color.green(today.getPixel(x, y)) < 120;
            }
        }
        assertTrue(red);
    }
}
