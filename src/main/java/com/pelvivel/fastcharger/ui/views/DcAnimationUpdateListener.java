package com.pelvivel.fastcharger.ui.views;

import android.animation.ValueAnimator;

/**
 * Flashes the segment above the filled ones: lit in the first half of each cycle, dark in the
 * second, at the level the animation was started with.
 */
class DcAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChargingProgress view;
    final int level;

    DcAnimationUpdateListener(ChargingProgress view, int level) {
        this.view = view;
        this.level = level;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.useActiveColor = (float) animation.getAnimatedValue() < 0.5f;
        view.setProgress(level);
    }
}
