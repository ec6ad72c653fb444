package ui.ripple;

import android.animation.ValueAnimator;

/**
 * Writes each animated int into the fill paint's alpha and asks for a throttled redraw, so the
 * press fill fades in frame by frame.
 */
class FillAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final TouchRipple owner;
    FillAlphaListener(TouchRipple owner) {this.owner = owner;}
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (int) animation.getAnimatedValue();
        owner.backgroundPaint.setAlpha(alpha);
        owner.redrawer.invalidateThrottled(false);
    }
}
