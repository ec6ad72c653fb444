/*
 * Animator update listener that copies each animated float onto the alpha of the charging flash
 * view, so the view fades as the animator runs.
 */
package com.pelvivel.fastcharger.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.pelvivel.quickcharger.R;

class ChargingFlashAnimator implements ValueAnimator.AnimatorUpdateListener {
    final ChargingActivity activity;
    ChargingFlashAnimator(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (float) valueAnimator.getAnimatedValue();
        // The view is looked up again on every frame rather than cached.
        View view = activity.findViewById(R.id.charging_flashing);
        view.setAlpha(floatValue);
    }
}
