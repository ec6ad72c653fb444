/*
 * Draws five rounded bars centred on the view's middle line, each bar's height following its own
 * staggered pulse.
 */
package com.pelvivel.base.ui.view.loading.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Five upright bars whose heights rise and fall one after another.
 */
public class Indicator25Controller extends IndicatorController {
    private ValueAnimator[] heights;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Five bars and six equal gaps make eleven units; at width 90 each unit is about 8.2, so
        // the bars start near 8.2, 24.5, 40.9, 57.3 and 73.6.
        float barWidth = getWidth() / 11f;
        for (int i = 0; i < 5; i++) {
            float half = getHeight() / 2f * scale(heights, i);
            float left = barWidth * (2 * i + 1);
            canvas.drawRoundRect(new RectF(left, getHeight() / 2f - half, left + barWidth, getHeight() / 2f + half), 5, 5, paint);
        }
    }

    @Override
    public void createAnimators() {
        heights = pulses(5, 0.4f, 1000, 100);
    }
}
