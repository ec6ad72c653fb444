package com.pelvivel.fastcharger.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.device.Logger;

import b.d.f.b_2;
import b.d.g.c_2;

import c.a.a.u;

import com.necer.calendar.e;
import com.necer.view.d;
import com.pelvivel.quickcharger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one day cell: a filled circle for dates in the passed list, an outlined circle for dates
 * in selectedDates, then the day number on top.
 */
public class CalendarPainter implements b_2 {

    protected List<u> dates;

    private int circleRadius;
    private Context context;
    private e calendar;
    private ArrayList<u> selectedDates;
    protected Paint circlePaint;
    protected Paint textPaint;


    public CalendarPainter(Context context, e calendar) {
        this.context = context;
        this.calendar = calendar;

        textPaint = createPaint();

        circlePaint = createPaint();
        circlePaint.setColor(context.getResources().getColor(R.color.safe_green));
        circlePaint.setStrokeWidth(2);
        circlePaint.setAlpha(255);

        circleRadius = (int) c_2.a(context, 20);

        selectedDates = new ArrayList<>();


        // One entry per string returned by c_2.b, in the same order.
        dates = new ArrayList<>();
        List<String> dateList = c_2.b();
        for (int i = 0; i < dateList.size(); i++) {
            u date = new u(dateList.get(i));
            dates.add(date);
        }
    }

    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    @Override
    public void a(d view, Canvas canvas, RectF rectF, u localDate, int y, int x) {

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
    public void b(Canvas canvas, RectF rectF, u currentDate, List<u> currPos) {
        // Filled marks come from the caller's list; outlined marks come from the dates set through
        // setSelectedDates.
        boolean compareContains = currPos.contains(currentDate);
        boolean selectContain = selectedDates.contains(currentDate);
        drawMarker(canvas, rectF, compareContains, selectContain);
        // Drawn after the marker so the number stays visible over the circle.
        drawDayText(canvas, rectF, currentDate, false, true);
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
    public void c(Canvas canvas, RectF rectF, u currentDate, List<u> currPos) {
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
    public void a(Canvas canvas, RectF rectF, u currentDate, List<u> currPos) {
        boolean compareContains = currPos.contains(currentDate);
        boolean selectContain = selectedDates.contains(currentDate);
        drawMarker(canvas, rectF, compareContains, selectContain);
        // Today is the only case passing true for isToday, which turns the number red.
        drawDayText(canvas, rectF, currentDate, true, true);
        Logger.info("Calendar", currentDate.toString() + " : onDrawToday");
    }

    /**
     * The filled mark wins, so a date in both lists gets only the filled circle. The style is set
     * on every call because one paint serves all cells.
     */
    private void drawMarker(Canvas canvas, RectF rectF, boolean currentContain, boolean selectContain) {
        if (currentContain) {
            circlePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), circleRadius, circlePaint);
        } else if (selectContain) {
            circlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), circleRadius, circlePaint);
        }
    }

    private void drawDayText(Canvas canvas, RectF rectF, u localDate, boolean isToday, boolean isCurrMonth) {
        // Size and colour are set on every cell because one text paint is shared by all of them.
        textPaint.setTextSize(c_2.a(context, 14.0F));
        textPaint.setColor(isToday ? context.getResources().getColor(R.color.waring_red) : (Color.WHITE));
        textPaint.setAlpha(isCurrMonth ? 255 : 100);
        canvas.drawText(localDate.getDayOfMonth() + "", rectF.centerX(), getTextY(rectF), textPaint);
    }


    @Override
    public void a(Canvas canvas, RectF rectF, u currentDate) {

    }


    /**
     * Baseline that centres the glyphs vertically: centerY - (top + bottom) / 2. With top -20,
     * bottom 5 and centerY 50 this gives 50 + 10 - 2.5 = 57.5, truncated to 57.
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
    public void setSelectedDates(ArrayList<u> selectedDates) {
        // A null list is ignored. Otherwise the entries are copied into the internal list, so
        // later changes to the caller's list do not affect drawing, and then calendar.d() is
        // called.
        if (selectedDates != null) {
            this.selectedDates.clear();
            this.selectedDates.addAll(selectedDates);
            calendar.d();
        }
    }
}
