/*
 * Drives a TouchRipple with synthetic motion events and draws it into a bitmap to see whether it
 * paints the centre pixel. A quick tap shows the ripple, clicks the view once the animation ends
 * and then draws nothing. A held press keeps growing on the hold animator. Moving far outside
 * cancels the press without a click.
 */
package ui.ripple;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.pelvivel.fastcharger.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchRippleTest extends AppTestCase {

    private static boolean drawsSomething(TouchRipple ripple) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ripple.draw(new Canvas(bitmap));
        // A pixel value of 0 is fully transparent, so any painted colour at (50, 50) counts.
        return bitmap.getPixel(50, 50) != 0;
    }

    /** A ripple of a view on screen, so that what the ripple posts to the view runs. */
    private static TouchRipple ripple(View view, float size, List<View> clicks) {
        ShadowChoreographer.setPaused(true);
        // setup takes the activity through to resumed, so the view set as content is attached.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        TouchRipple ripple = new TouchRipple(view, true);
        ripple.setSize(size, size);
        ripple.setOnClickListener(clicks::add);
        return ripple;
    }

    @Test
    public void releaseDrawsTheRippleThenClicks() {
        View view = new View(app());
        List<View> clicks = new ArrayList<>();
        TouchRipple ripple = ripple(view, 100, clicks);

        ripple.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Released 50 ms after the press, at the same point.
        ripple.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, 50, 0));
        frames(100);
        assertTrue(drawsSomething(ripple));
        assertTrue(clicks.isEmpty());

        frames(1000);
        assertEquals(List.of(view), clicks);
        assertFalse(drawsSomething(ripple));
        ripple.setRippleColor(0.5f, Color.BLUE);
        // Changing the colour after the ripple has ended does not bring it back.
        assertFalse(drawsSomething(ripple));
    }

    @Test
    public void aHeldPressGrowsSlowlyAfterTheFill() {
        List<View> clicks = new ArrayList<>();
        TouchRipple ripple = ripple(new View(app()), 110, clicks);
        assertFalse(drawsSomething(ripple));

        ripple.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        frames(300);
        assertTrue(drawsSomething(ripple));
        assertTrue(ripple.radiusAnimator.isRunning());
        assertEquals(ripple.holdDuration, ripple.radiusAnimator.getDuration());
        frames(600);
        assertTrue(ripple.radius > 10 && ripple.radius < 50);

        // (200, 200) lies outside the 110 px ripple set above, and no click follows.
        ripple.onTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_MOVE, 200, 200, 0));
        frames(2000);
        assertTrue(clicks.isEmpty());
        // canTrigger is static and so shared by every ripple; the cancelled press must leave it
        // true.
        assertTrue(TouchRipple.canTrigger);
    }
}
