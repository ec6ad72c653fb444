package com.pelvivel.base.ui.view.loading.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Three balls in a row that shrink and grow one after another.
 */
public class Indicator1Controller extends IndicatorController {
    private final ValueAnimator[] scales = new ValueAnimator[3];

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.8f;
        for (int i = 0; i < scales.length; i++) {
            float scale = scales[i] == null ? 1f : (float) scales[i].getAnimatedValue();
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, radius * scale, paint);
        }
    }

    @Override
    public void createAnimators() {
        for (int i = 0; i < scales.length; i++) {
            scales[i] = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scales[i].setDuration(750);
            addAnimator(scales[i], i * 120L);
        }
    }
}
