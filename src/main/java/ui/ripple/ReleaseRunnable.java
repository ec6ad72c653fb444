package ui.ripple;

/**
 * Clears the pending-press flag and starts the 140 ms fill fade-in; it is posted after the tap
 * timeout or run directly on an early release.
 */
class ReleaseRunnable implements Runnable {
        final TouchRipple owner;
        ReleaseRunnable(TouchRipple owner) {this.owner = owner;}
        @Override
        public void run() {
            owner.pressPending = false;
            owner.startFillFade(140);
        }

    }
