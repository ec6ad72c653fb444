/*
 * Draws three equal balls, each centred in its own third of the view and scaled by its own pulse
 * from IndicatorController.
 */
package com.pelvivel.base.ui.view.loading.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Three balls in a row that shrink and grow one after another.
 */
public class Indicator1Controller extends IndicatorController {
    private ValueAnimator[] scales;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // At 90 by 90, min(15, 45) times 0.8 gives a radius of 12, and the centres fall at 15, 45
        // and 75.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.8f;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, radius * scale(scales, i), paint);
        }
    }

    @Override
    public void createAnimators() {
        scales = pulses(3, 0.3f, 750, 120);
    }
}
