package ui.ripple;

import android.animation.ValueAnimator;

/**
 * Writes each animated int into the ripple paint's alpha and asks for a throttled redraw;
 * startFadeOut uses it to fade the circle out.
 */
class PaintAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final TouchRipple owner;
    PaintAlphaListener(TouchRipple owner) {this.owner = owner;}
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (int) animation.getAnimatedValue();
        owner.ripplePaint.setAlpha(alpha);
        owner.redrawer.invalidateThrottled(false);
    }
}
