/*
 * Draws a single ball in the view's centre whose radius pulses between full size and three tenths
 * of it.
 */
package com.pelvivel.base.ui.view.loading.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One ball in the middle that shrinks and grows.
 */
public class Indicator3Controller extends IndicatorController {
    private ValueAnimator[] scale;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // At 90 by 90 the radius swings from 45 down to 13.5.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * scale(scale, 0), paint);
    }

    @Override
    public void createAnimators() {
        scale = pulses(1, 0.3f, 1000, 0);
    }
}
