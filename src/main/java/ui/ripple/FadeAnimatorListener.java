package ui.ripple;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Reacts to the start and end of the ripple fade-out. On start it cancels any fill fade and hides
 * the fill. When autoHide is set, which happens only on ACTION_UP, it replaces any pending message
 * 0 with one delayed by fadeOutDuration, or by zero with instantHide; ClickHandler turns that
 * message into the click. On end it forces a redraw so the throttle cannot drop the last faded
 * frame.
 */
class FadeAnimatorListener implements Animator.AnimatorListener  {
        final boolean autoHide;
        final TouchRipple owner;
        FadeAnimatorListener(TouchRipple owner, boolean autoHide) {
            this.owner = owner;
            this.autoHide = autoHide;
        }
        @Override
        public void onAnimationStart(Animator animation) {
            ValueAnimator fillFadeAnimator = owner.fillFadeAnimator;
            if (fillFadeAnimator != null) fillFadeAnimator.cancel();
            owner.backgroundPaint.setAlpha(0);
            owner.redrawer.invalidateThrottled(false);

            if (autoHide) {
                owner.handler.removeMessages(0);
                owner.handler.sendEmptyMessageDelayed(0, owner.instantHide ? 0 : owner.fadeOutDuration);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            owner.redrawer.invalidateThrottled(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }
