package ui.ripple;

import android.animation.ValueAnimator;

/**
 * Copies each animated value into the owner's centerY without redrawing; the radius listener's
 * redraws show the new center.
 */
class CenterYListener implements ValueAnimator.AnimatorUpdateListener {
    final TouchRipple owner;
    CenterYListener(TouchRipple owner) {this.owner = owner;}
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.centerY = (Float) valueAnimator.getAnimatedValue();
    }
}
