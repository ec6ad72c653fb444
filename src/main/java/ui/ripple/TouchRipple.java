/*
 * Drives a press fill and a circular ripple for one view from the MotionEvents passed in, and
 * paints both in draw(). ACTION_DOWN records the touch point and posts ReleaseRunnable after the
 * tap timeout to fade the fill in. ACTION_UP, ACTION_CANCEL or a move out of bounds calls
 * finishRipple once per press, which grows the circle toward the view center and fades it out.
 * Listener classes write the package-private fields and redraw through the throttle. The static
 * canTrigger gate lets one instance own a press at a time.
 */
package ui.ripple;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

/**
 * Draws a touch ripple for a view and reports a click once the ripple has finished.
 */
public class TouchRipple  {
    /**
     * Matches the literal 0 that FadeAnimatorListener sends and ClickHandler handles.
     */
    private static final int MSG_PRESS = 0;
    /**
     * True gives a radius of the smaller side divided by 2.2; false gives the larger side divided
     * by 1.8.
     */
    private final    boolean bounded;
    private float width;
    private float height;
    float radius;
    float centerX;
    float centerY;
    /**
     * Set by setSize to (0, 0, width, height); the fill is drawn over it and ACTION_MOVE tests
     * against it, so before setSize any move counts as leaving.
     */
    private RectF bounds = new RectF();

    Paint backgroundPaint;   // 填充色 画笔
    /**
     * Full ripple alpha, where every fade-out starts; setRippleColor changes it, and minAlpha is
     * where the fade-out ends.
     */
    private int alpha         = 0xFF;
    private int minAlpha      = 0x00;
    /**
     * The fill fade-in runs from 0x46 (70) to 0xFF (255).
     */
    private int fillMinAlpha   = 0x46;
    private int fillMaxAlpha   = 0xFF;
    private int fillColor      = 0xFFE9EDF2;
    private int rippleColor    = 0xFFD9E0E7;
    /**
     * Set once the press ends or leaves the bounds, so finishRipple runs only once per press.
     */
    boolean released;
    /**
     * True while tapRunnable is posted and has not yet run.
     */
    boolean pressPending = false;
    /**
     * Lets the instance that started a press keep getting events while canTrigger is false.
     */
    private boolean pressing = false;
    public float baseRadius;
    private float maxRadius;

    long        holdDuration = 1200;
    private long        fadeInDuration     = 500;
    private long        expandDuration     = 250;
    /**
     * Used as the fade-out length when finishRipple expands, and as the click delay in
     * FadeAnimatorListener.
     */
    long        fadeOutDuration = 150;
    boolean     instantHide = false;
    /**
     * When true, a move-out or cancel still expands the ripple before it fades.
     */
    private boolean     keepExpanded       = true;

    Paint ripplePaint;   // 触碰反应 画笔
    ThrottledRedraw redrawer;
    /**
     * Bound to the main looper so the click listener runs on the UI thread.
     */
    Handler handler     = new ClickHandler(this, Looper.getMainLooper());

    ValueAnimator centerXAnimator;
    ValueAnimator centerYAnimator;
    ValueAnimator radiusAnimator;
    ValueAnimator fadeOutAnimator;
    ValueAnimator fillFadeAnimator;

    View.OnClickListener clickListener;
    View view   = null;
    /**
     * Static, so one instance's press blocks touches on every other instance until ClickHandler or
     * finishRipple(false) sets it back.
     */
    static boolean canTrigger = true;
    Runnable tapRunnable = new ReleaseRunnable(this);

    /**
     * @param view    the view the ripple is drawn for
     * @param bounded whether the ripple radius is based on the smaller side of the view
     */
    public TouchRipple(View view, boolean bounded) {
        this.view = view;
        this.bounded = bounded;
        initPaints();
    }

    // 取消待执行的按下回调
    private void cancelTapRunnable() {
        view.removeCallbacks(tapRunnable);
    }

    /**
     * Zero alpha on both paints makes draw skip them until an animator raises it again.
     */
    private void resetState() {
        released = false;
        radius = 0;
        if (backgroundPaint != null)
            backgroundPaint.setAlpha(0);
        if (ripplePaint != null)
            ripplePaint.setAlpha(0);
    }

    /**
     * autoHide is true only on ACTION_UP; on a move-out or cancel no click follows, so the gate
     * reopens here at once.
     */
    private void finishRipple(boolean autoHide) {
        pressing = false;
        if (!autoHide)  canTrigger = true;

        // This branch runs when an expand is still animating or the fill has started, as on a tap
        // where ReleaseRunnable has just run.
        if ((centerXAnimator != null && centerXAnimator.isRunning()) || (fillFadeAnimator != null && fillFadeAnimator.isRunning())) {
            // Read before the cancels below, which would make isRunning false.
            boolean hasCenterAnimator = (centerXAnimator != null && centerXAnimator.isRunning());
            if (fadeOutAnimator != null) {
                fadeOutAnimator.cancel();
            }
            if (fillFadeAnimator != null) {
                fillFadeAnimator.cancel();
            }

            if (centerXAnimator != null) {
                centerXAnimator.cancel();
            }
            if (centerYAnimator != null) {
                centerYAnimator.cancel();
            }

            // The new expand only covers what the old one had left: with expandDuration 250 and
            // the radius at fraction 0.4, it runs 150 ms and the fade-out starts after 150 ms.
            float remaining = 1f;
            if (radiusAnimator != null) {
                if (radiusAnimator.isRunning()) {
                    remaining -= radiusAnimator.getAnimatedFraction();
                }
                radiusAnimator.cancel();
            }

            // Restores full ripple alpha so the expand shows and the fade-out starts from it.
            if (ripplePaint != null)
                ripplePaint.setAlpha(alpha);

            // Otherwise the circle fades at its current center and radius.
            if (autoHide || hasCenterAnimator || keepExpanded) {
                startExpandAnimators((long) (expandDuration * remaining));
            }
            startFadeOut(fadeOutDuration, (long) (expandDuration * remaining), autoHide);
        } else {
            if (fadeOutAnimator != null) {
                fadeOutAnimator.cancel();
            }
            if (fillFadeAnimator != null) {
                fillFadeAnimator.cancel();
            }

            // No expand here: the fill is hidden and the ripple fades with no delay, over
            // fadeInDuration.
            if (backgroundPaint != null) {
                backgroundPaint.setAlpha(0);
                redrawer.invalidateThrottled(false);
            }
            startFadeOut(fadeInDuration, 0, autoHide);
        }
    }

    public void setKeepExpanded(boolean keepExpanded) {
        this.keepExpanded = keepExpanded;
    }

    /**
     * Both paints start at alpha 0 so nothing is drawn before the first press.
     */
    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(fillColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setAlpha(0);

        ripplePaint = new Paint();
        ripplePaint.setColor(rippleColor);
        ripplePaint.setAntiAlias(true);
        ripplePaint.setAlpha(0);
        redrawer = new RedrawInvalidator(this);
    }

    /**
     * A negative opacity keeps the current full alpha; otherwise opacity scales 255, so 0.5 gives
     * 127.
     */
    public void setRippleColor(float opacity, int rippleColor) {
        this.rippleColor = rippleColor;
        if (ripplePaint != null) {
            // setColor also sets the color's alpha, so the alpha shown now is put back.
            int shownAlpha = ripplePaint.getAlpha();
            ripplePaint.setColor(this.rippleColor);
            ripplePaint.setAlpha(shownAlpha);
            if (opacity >= 0) {
                alpha = (int) (255 * opacity);
            }
        }
    }

    /**
     * All in milliseconds; each value takes effect the next time an animator is built.
     */
    public void setDurations(long expand, long fadeOut, long hold, long fadeIn) {
        this.expandDuration = expand;
        this.fadeOutDuration = fadeOut;
        this.holdDuration = hold;
        this.fadeInDuration = fadeIn;
    }

    /**
     * Three linear animators with one duration move the center from the touch point to the view
     * middle and the radius from its current value to maxRadius. Each call replaces the animator
     * fields, so finishRipple cancels the old ones first.
     */
    void startExpandAnimators(long duration) {
        ripplePaint.setAlpha(alpha);

        centerXAnimator = ValueAnimator.ofFloat(centerX, width / 2);
        centerXAnimator.setDuration(duration);
        centerXAnimator.setInterpolator(new LinearInterpolator());
        centerXAnimator.addUpdateListener(new CenterXListener(this));
        centerXAnimator.start();
        centerYAnimator = ValueAnimator.ofFloat(centerY, height / 2);
        centerYAnimator.setDuration(duration);
        centerYAnimator.setInterpolator(new LinearInterpolator());
        centerYAnimator.addUpdateListener(new CenterYListener(this));
        centerYAnimator.start();

        radiusAnimator = ValueAnimator.ofFloat(radius, maxRadius);
        radiusAnimator.setDuration(duration);
        radiusAnimator.setInterpolator(new LinearInterpolator());
        radiusAnimator.addUpdateListener(new RadiusUpdateListener(this));
        radiusAnimator.start();
    }

    /**
     * Hook for subclasses, called from setSize after baseRadius is updated.
     */
    protected void onBaseRadiusChanged(float baseRadius) {

    }

    /**
     * Note the order: height comes first. Example: a bounded 100 by 220 view gives 100 / 2.2 ≈
     * 45.5; unbounded gives 220 / 1.8 ≈ 122.2, for both maxRadius and baseRadius.
     */
    public void setSize(float height, float width) {
        this.height = height;
        this.width  = width;

        maxRadius = bounded ? Math.min(this.height, this.width)/ 2.2f : Math.max(this.height, this.width)/ 1.8f;
        baseRadius = bounded ? Math.min(this.height, this.width)/ 2.2f : Math.max(this.height, this.width)/ 1.8f;;

        onBaseRadiusChanged(baseRadius);
        bounds.set(0, 0, this.width, this.height);
        view.invalidate();
    }

    /**
     * Nothing in this class clears the flag, so every later release with a click schedules it at
     * once.
     */
    public void markInstantHide() {
        instantHide = true;
    }

    /**
     * Animates the ripple alpha from alpha to minAlpha after the given delay; PaintAlphaListener
     * applies each value and FadeAnimatorListener schedules the click.
     */
    private void startFadeOut(long duration, long delay, boolean autoHide) {
        fadeOutAnimator = ValueAnimator.ofInt(alpha, minAlpha);
        fadeOutAnimator.setDuration(duration);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        fadeOutAnimator.setStartDelay(delay);
        fadeOutAnimator.addUpdateListener(new PaintAlphaListener(this));
        fadeOutAnimator.addListener(new FadeAnimatorListener(this, autoHide));
        fadeOutAnimator.start();
    }

    public void onTouchEvent(MotionEvent event) {
        // Drops the event while another press holds the static gate and this instance is not the
        // one pressing.
        if (!canTrigger && !pressing) {
            return ;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressing = true;
                // Closes the gate for every instance until the click or an unclicked finish.
                canTrigger = false;

                resetState();

                centerX = event.getX();
                centerY = event.getY();

                // A second DOWN drops the earlier runnable, so only one is posted at a time.
                if (pressPending) {
                    cancelTapRunnable();
                }
                pressPending = true;
                // The fill starts only after the tap timeout, so a gesture that leaves the bounds
                // sooner shows none.
                view.postDelayed(tapRunnable, ViewConfiguration.getTapTimeout() );

                break;
            case MotionEvent.ACTION_MOVE:
                if (!released) {
                    // Leaving the bounds ends the ripple without a click.
                    if (!bounds.contains(event.getX(), event.getY())) {
                        cancelTapRunnable();
                        released = true;
                        finishRipple(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:      // touch end
                if (!released) {
                    // A release before the tap timeout runs the fill at once, so a quick tap still
                    // shows it and finishRipple takes the expanding branch.
                    if (pressPending)  {
                        cancelTapRunnable();
                        tapRunnable.run();
                    }
                    released = true;
                    finishRipple(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Removes the pending runnable so the fill never starts after a cancel.
                if (pressPending)   cancelTapRunnable();
                if (!released) {
                    released = true;
                    finishRipple(false);
                }
                break;
        }
    }

    /**
     * This is only called if it wasn't cancelled prior
     */
    void startFillFade(long duration) {
        fillFadeAnimator = ValueAnimator.ofInt(fillMinAlpha, fillMaxAlpha);
        fillFadeAnimator.setDuration(duration);
        fillFadeAnimator.setInterpolator(new LinearInterpolator());
        fillFadeAnimator.addUpdateListener(new FillAlphaListener(this));
        fillFadeAnimator.addListener(new PulseAnimatorListener(this));
        fillFadeAnimator.start();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void draw(Canvas canvas) {
        // Zero alpha skips drawing, so nothing appears before the first press or after the
        // fade-out ends. The pressed fill covers the bounds under the ripple.
        if (backgroundPaint != null && backgroundPaint.getAlpha() != 0)
            canvas.drawRect(bounds, backgroundPaint);
        if (ripplePaint!=null  && ripplePaint.getAlpha() != 0)
            canvas.drawCircle(centerX, centerY, radius, ripplePaint);
    }
}
