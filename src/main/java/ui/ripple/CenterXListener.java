package ui.ripple;

import android.animation.ValueAnimator;

/**
 * Copies each animated value into the owner's centerX without redrawing; the radius listener's
 * redraws show the new center.
 */
class CenterXListener implements ValueAnimator.AnimatorUpdateListener {
    final TouchRipple owner;
    CenterXListener(TouchRipple owner) {this.owner = owner;}
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.centerX = (Float) valueAnimator.getAnimatedValue();
    }
}
