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
     * Starts the animator, repeating without end, and redraws the target on each of its frames.
     */
    protected void addAnimator(ValueAnimator animator, long startDelay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new RedrawListener(target));
        animators.add(animator);
        animator.start();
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
