package com.pelvivel.base.ui.view.loading.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Five upright bars whose heights rise and fall one after another.
 */
public class Indicator25Controller extends IndicatorController {
    private final ValueAnimator[] heights = new ValueAnimator[5];

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float barWidth = getWidth() / 11f;
        for (int i = 0; i < heights.length; i++) {
            float scale = heights[i] == null ? 1f : (float) heights[i].getAnimatedValue();
            float half = getHeight() / 2f * scale;
            float left = barWidth * (2 * i + 1);
            canvas.drawRoundRect(new RectF(left, getHeight() / 2f - half, left + barWidth, getHeight() / 2f + half), 5, 5, paint);
        }
    }

    @Override
    public void createAnimators() {
        for (int i = 0; i < heights.length; i++) {
            heights[i] = ValueAnimator.ofFloat(1f, 0.4f, 1f);
            heights[i].setDuration(1000);
            addAnimator(heights[i], i * 100L);
        }
    }
}
