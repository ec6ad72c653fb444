package com.pelvivel.fastcharger.ui.views;

import android.animation.ValueAnimator;

/**
 * Redraws the battery view on each frame of the progress animation.
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChargingProgress view;

    ProgressUpdateListener(ChargingProgress view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
