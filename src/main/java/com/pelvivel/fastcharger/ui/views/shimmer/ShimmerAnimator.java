package com.pelvivel.fastcharger.ui.views.shimmer;

import com.romainpiel.shimmer.Shimmer;

/**
 * Runs the shimmer library's animation over one text at a time.
 */
public class ShimmerAnimator {
    private final Shimmer shimmer = new Shimmer();

    public void start(ShimmerTextView view) {
        if (!shimmer.isAnimating()) {
            shimmer.start(view);
        }
    }

    public void stop() {
        shimmer.cancel();
    }
}
