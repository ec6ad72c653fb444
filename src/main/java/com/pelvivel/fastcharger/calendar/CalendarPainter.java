/*
 * Draws each day cell for a necer calendar as a circle marker behind the day number, using colors
 * from app resources. The three draw callbacks differ only in text color and alpha. Today's number
 * is drawn in the warning red and other days in white; days outside the shown month use alpha 100
 * instead of 255. A date in the library-supplied currPos list gets a filled circle; otherwise, a
 * date in selectedDates gets an outlined one. setSelectedDates replaces the selection and asks the
 * calendar to redraw, while the background and disabled-date callbacks draw nothing.
 */
package com.pelvivel.fastcharger.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.device.Logger;

import com.necer.calendar.ICalendar;
import com.necer.utils.CalendarUtil;
import com.necer.view.ICalendarView;
import com.pelvivel.quickcharger.R;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class CalendarPainter implements com.necer.painter.CalendarPainter {

    protected List<LocalDate> dates;

    private int circleRadius;
    private Context context;
    private ICalendar calendar;
    private ArrayList<LocalDate> selectedDates;
    /**
     * Both paints are shared by every cell, so each draw sets the style, size, color and alpha it
     * needs instead of relying on earlier calls.
     */
    protected Paint circlePaint;
    protected Paint textPaint;


    public CalendarPainter(Context context, ICalendar calendar) {
        this.context = context;
        this.calendar = calendar;

        textPaint = createPaint();

        circlePaint = createPaint();
        circlePaint.setColor(context.getResources().getColor(R.color.safe_green));
        circlePaint.setStrokeWidth(2);
        circlePaint.setAlpha(255);

        // Fixed radius of 20 dp converted to pixels, used for both filled and outlined markers.
        circleRadius = (int) CalendarUtil.dp2px(context, 20);

        selectedDates = new ArrayList<>();


        // One entry per string returned by CalendarUtil.getHolidayList, in the same order.
        dates = new ArrayList<>();
        List<String> dateList = CalendarUtil.getHolidayList();
        for (int i = 0; i < dateList.size(); i++) {
            // Each string is parsed by Joda's LocalDate string constructor; a string it cannot
            // parse throws, which aborts construction.
            LocalDate date = new LocalDate(dateList.get(i));
            dates.add(date);
        }
    }

    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Center alignment makes the x passed to drawText the middle of the text, so day numbers
        // sit on the cell's centerX.
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    @Override
    public void onDrawCalendarBackground(ICalendarView view, Canvas canvas, RectF rectF, LocalDate localDate, int y, int x) {

    }

    /**
     * 当前月日期绘制
     *
     * @param canvas      画布
     * @param rectF       日期矩形
     * @param currentDate 当前日期
     * @param currPos     需要实心标记的日期
     */
    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate currentDate, List<LocalDate> currPos) {
        // Membership uses LocalDate.equals, so a cell matches by its date value rather than by
        // object identity.
        boolean compareContains = currPos.contains(currentDate);
        boolean selectContain = selectedDates.contains(currentDate);
        drawMarker(canvas, rectF, compareContains, selectContain);
        drawDayText(canvas, rectF, currentDate, false, true);
        // Logs one line for every drawn cell on each redraw.
        Logger.info("Calendar", currentDate.toString() + " : onDrawCurrentMonthOrWeek");
    }

    /**
     * 上|下一个月日期绘制
     *
     * @param canvas      画布
     * @param rectF       日期矩形
     * @param currentDate 当前日期
     * @param currPos     需要实心标记的日期
     */
    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate currentDate, List<LocalDate> currPos) {
        boolean compareContains = currPos.contains(currentDate);
        boolean selectContain = selectedDates.contains(currentDate);
        drawMarker(canvas, rectF, compareContains, selectContain);
        drawDayText(canvas, rectF, currentDate, false, false);
        Logger.info("Calendar", currentDate.toString() + " : onDrawLastOrNextMonth");
    }

    /**
     * 当天日期绘制
     *
     * @param canvas      画布
     * @param rectF       日期矩形
     * @param currentDate 当前日期
     * @param currPos     需要实心标记的日期
     */
    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate currentDate, List<LocalDate> currPos) {
        boolean compareContains = currPos.contains(currentDate);
        boolean selectContain = selectedDates.contains(currentDate);
        drawMarker(canvas, rectF, compareContains, selectContain);
        drawDayText(canvas, rectF, currentDate, true, true);
        Logger.info("Calendar", currentDate.toString() + " : onDrawToday");
    }

    private void drawMarker(Canvas canvas, RectF rectF, boolean currentContain, boolean selectContain) {
        // currPos wins over selection: a date in both lists is drawn filled, and a date in neither
        // gets no circle.
        if (currentContain) {
            circlePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), circleRadius, circlePaint);
        } else if (selectContain) {
            circlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), circleRadius, circlePaint);
        }
    }

    private void drawDayText(Canvas canvas, RectF rectF, LocalDate localDate, boolean isToday, boolean isCurrMonth) {
        textPaint.setTextSize(CalendarUtil.dp2px(context, 14.0F));
        // setColor also replaces the paint's alpha, so setAlpha must follow it for the dimming to
        // 100 to take effect.
        textPaint.setColor(isToday ? context.getResources().getColor(R.color.waring_red) : (Color.WHITE));
        textPaint.setAlpha(isCurrMonth ? 255 : 100);
        canvas.drawText(localDate.getDayOfMonth() + "", rectF.centerX(), getTextY(rectF), textPaint);
    }


    @Override
    public void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate currentDate) {

    }


    /**
     * Returns a baseline that centers the text box vertically, since top is negative and bottom
     * positive. For example, with centerY 50, top -20 and bottom 6, the result is 50 + 10 - 3 =
     * 57.
     */
    private int getTextY(RectF rectF) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        return (int) (rectF.centerY() - top / 2 - bottom / 2);
    }

    /**
     * 设置多选的 日期
     */
    public void setSelectedDates(ArrayList<LocalDate> selectedDates) {
        // A null list is ignored. Otherwise the entries are copied into the internal list, so
        // later changes to the caller's list do not affect drawing, and then
        // calendar.notifyCalendar() is called.
        if (selectedDates != null) {
            this.selectedDates.clear();
            this.selectedDates.addAll(selectedDates);
            calendar.notifyCalendar();
        }
    }
}
