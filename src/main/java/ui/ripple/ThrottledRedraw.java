package ui.ripple;

/**
 * Limits the redraw rate: a call that is not forced and comes within 15 ms of the last accepted
 * one is dropped, while a forced call always redraws and leaves the timestamp alone. Example:
 * calls at 0, 10 and 16 ms redraw at 0 and 16 ms. Subclasses put the actual work in onRedraw.
 */
public class ThrottledRedraw {
    private static final int THROTTLE_INTERVAL_MS = 15;
    private long lastInvalidateTime = 0;

    public synchronized void invalidateThrottled(boolean shouldForce) {
        if (shouldForce) {
            onRedraw();
            return;
        }

        long now = System.currentTimeMillis();
        long elapsed = now - lastInvalidateTime;
        if (elapsed < THROTTLE_INTERVAL_MS) {
            return;
        }

        lastInvalidateTime = System.currentTimeMillis();

        onRedraw();
    }

    protected void onRedraw() { }
}
