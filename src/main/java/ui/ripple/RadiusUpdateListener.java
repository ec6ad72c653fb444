package ui.ripple;

import android.animation.ValueAnimator;

/**
 * Stores each animated radius on the owner and asks for a throttled redraw, which also shows the
 * centers the center listeners set.
 */
class RadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TouchRipple owner;
    RadiusUpdateListener(TouchRipple owner) {this.owner = owner;}
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.radius = (Float) animation.getAnimatedValue();
        owner.redrawer.invalidateThrottled(false);
    }

}
