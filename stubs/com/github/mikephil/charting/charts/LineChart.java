// Stand-in for the chart library's line chart view (not served by any registry here).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws its data set as a line over the ranges of its axes, with circles, values, axis labels and
 * a legend; without data it shows its no-data text. It has no touch gestures.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private String description;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setDrawBorders(boolean draw) {
        drawBorders = draw;
    }

    /**
     * The flag is ignored in this stub, unlike the library, where it turns dragging of the chart
     * on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * Ignored in this stub, unlike the library, where it turns all touch handling of the chart on
     * or off.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDescription(String text) {
        description = text;
    }

    /** Reveals the line from left to right over the given time. */
    public void animateX(int millis) {
        animatePhase(true, millis);
    }

    /** Raises the line from the bottom over the given time. */
    public void animateY(int millis) {
        animatePhase(false, millis);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        data = null;
        invalidate();
    }

    private void animatePhase(final boolean horizontal, int millis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(millis);
        animator.addUpdateListener(animation -> {
            if (horizontal) {
                phaseX = (float) animation.getAnimatedValue();
            } else {
                phaseY = (float) animation.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 10 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        if (data == null || data.dataSet.entries.isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        LineDataSet set = data.dataSet;
        YAxis yAxis = set.axisDependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (Entry entry : set.entries) {
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            yMin = Math.min(yMin, entry.getY());
            yMax = Math.max(yMax, entry.getY());
        }
        float[] xRange = range(xAxis, xMin, xMax);
        float[] yRange = range(yAxis, yMin, yMax);
        RectF content = new RectF(axisLeft.enabled ? 4 * textSize : textSize, textSize,
                getWidth() - (axisRight.enabled ? 4 * textSize : textSize), getHeight() - 4 * textSize);

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        // Only axis lines and labels are drawn. This stub draws no grid lines, unlike the library,
        // whose axes draw grid lines by default.
        drawAxes(canvas, content, xRange, yRange, textSize);

        Path line = new Path();
        Path fill = new Path();
        float lastX = content.left;
        int drawn = 0;
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry entry : set.entries) {
            if (entry.getX() > xRange[0] + (xRange[1] - xRange[0]) * phaseX) {
                continue;
            }
            float px = content.left + (entry.getX() - xRange[0]) / (xRange[1] - xRange[0]) * content.width();
            float py = content.bottom - (entry.getY() * phaseY - yRange[0]) / (yRange[1] - yRange[0]) * content.height();
            if (drawn++ == 0) {
                line.moveTo(px, py);
                fill.moveTo(px, content.bottom);
            } else {
                line.lineTo(px, py);
            }
            fill.lineTo(px, py);
            lastX = px;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.circleColor);
            canvas.drawCircle(px, py, textSize / 3, paint);
            paint.setColor(set.valueTextColor);
            canvas.drawText(set.valueFormatter != null ? set.valueFormatter.getFormattedValue(entry.getY()) : String.valueOf(entry.getY()),
                    px, py - textSize / 2, paint);
        }
        if (set.drawFilled && drawn > 0) {
            fill.lineTo(lastX, content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.fillColor);
            paint.setAlpha(set.fillAlpha);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.color);
        paint.setStrokeWidth(set.lineWidth * getResources().getDisplayMetrics().density);
        canvas.drawPath(line, paint);

        float legendY = legend.drawInside ? content.bottom - textSize : getHeight() - textSize;
        float formSize = legend.formSize * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.color);
        canvas.drawCircle(content.left + formSize / 2, legendY - formSize / 2, formSize / 2, paint);
        paint.setColor(legend.textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(set.label, content.left + formSize * 1.5f, legendY, paint);
        if (description != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - textSize, legendY, paint);
        }
    }

    private void drawAxes(Canvas canvas, RectF content, float[] xRange, float[] yRange, float textSize) {
        float density = getResources().getDisplayMetrics().density;
        if (xAxis.enabled) {
            paint.setColor(xAxis.textColor);
            paint.setStrokeWidth(xAxis.lineWidth * density);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            paint.setTextAlign(Paint.Align.CENTER);
            for (float value = xRange[0]; value <= xRange[1] + 0.001f; value += step(xAxis, xRange)) {
                float px = content.left + (value - xRange[0]) / (xRange[1] - xRange[0]) * content.width();
                canvas.drawText(xAxis.label(value), px, content.bottom + textSize * 1.5f, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.enabled) {
                continue;
            }
            boolean left = axis == axisLeft;
            float x = left ? content.left : content.right;
            paint.setColor(axis.textColor);
            paint.setStrokeWidth(axis.lineWidth * density);
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float value = yRange[0]; value <= yRange[1] + 0.001f; value += step(axis, yRange)) {
                float py = content.bottom - (value - yRange[0]) / (yRange[1] - yRange[0]) * content.height();
                canvas.drawText(axis.label(value), left ? x - textSize / 2 : x + textSize / 2, py + textSize / 3, paint);
            }
        }
    }

    /**
     * The axis's own minimum and maximum where set, else the data's; never an empty range.
     */
    private static float[] range(AxisBase axis, float dataMin, float dataMax) {
        float min = Float.isNaN(axis.minimum) ? dataMin : axis.minimum;
        float max = Float.isNaN(axis.maximum) ? dataMax : axis.maximum;
        return new float[]{min, max > min ? max : min + 1};
    }

    /**
     * About five intervals over the range, each a whole number of the axis's granularity.
     */
    private static float step(AxisBase axis, float[] range) {
        float step = (range[1] - range[0]) / 5;
        return axis.granularity > 0 ? Math.max(axis.granularity, (float) Math.ceil(step / axis.granularity) * axis.granularity) : step;
    }
}
