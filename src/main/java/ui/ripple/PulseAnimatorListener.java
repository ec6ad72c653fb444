package ui.ripple;

import android.animation.Animator;

/**
 * When the pressed fill has faded in and the press still holds, the ripple grows slowly for
 * holdDuration. A fill fade that was cancelled, by a release or a cancel, starts nothing.
 */
class PulseAnimatorListener implements Animator.AnimatorListener {
    final TouchRipple owner;
    private boolean cancelled;

    PulseAnimatorListener(TouchRipple owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            owner.startExpandAnimators(owner.holdDuration);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
