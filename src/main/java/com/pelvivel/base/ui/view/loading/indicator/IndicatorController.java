package com.pelvivel.base.ui.view.loading.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One loading animation drawn into a target view: createAnimators builds and starts its
 * animators once the target has its size, and each frame redraws the target.
 */
public abstract class IndicatorController {
    private View target;
    private final List<ValueAnimator> animators = new ArrayList<>();

    public void setTarget(View target) {
        this.target = target;
    }

    protected int getWidth() {
        return target.getWidth();
    }

    protected int getHeight() {
        return target.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract void createAnimators();

    /**
     * Starts count animators that each go from 1 down to low and back over duration, repeating
     * without end, the next one stagger later than the one before; each frame redraws the target.
     */
    protected ValueAnimator[] pulses(int count, float low, long duration, long stagger) {
        ValueAnimator[] pulses = new ValueAnimator[count];
        for (int i = 0; i < count; i++) {
            pulses[i] = ValueAnimator.ofFloat(1f, low, 1f);
            pulses[i].setDuration(duration);
            pulses[i].setRepeatCount(ValueAnimator.INFINITE);
            pulses[i].setStartDelay(i * stagger);
            pulses[i].addUpdateListener(new RedrawListener(target));
            animators.add(pulses[i]);
            pulses[i].start();
        }
        return pulses;
    }

    /**
     * A pulse's current scale; 1 before the animators are created.
     */
    protected static float scale(ValueAnimator[] pulses, int index) {
        return pulses == null ? 1f : (float) pulses[index].getAnimatedValue();
    }

    /**
     * Starts again each animator that is not running.
     */
    public void start() {
        for (ValueAnimator animator : animators) {
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    private static class RedrawListener implements ValueAnimator.AnimatorUpdateListener {
        final View target;

        RedrawListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            target.postInvalidate();
        }
    }
}
