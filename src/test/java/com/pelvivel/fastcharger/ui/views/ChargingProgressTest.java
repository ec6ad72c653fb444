/*
 * Draws a ChargingProgress into a bitmap and reads the colour at the centre of chosen segments.
 * One test checks that a charging animation fills segments from the bottom while the segment above
 * them blinks. The other checks that progress mode fills its share of a smaller segment count.
 */
package com.pelvivel.fastcharger.ui.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.pelvivel.fastcharger.AppTestCase;

import com.pelvivel.quickcharger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargingProgressTest extends AppTestCase {

    /** The colour in the middle of segment i (1 the top, 10 the bottom) at the default 10 dp size. */
    private static int segment(ChargingProgress view, int i) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Readings are 15 px apart, from y 25 for i = 1 down to y 160 for i = 10, all inside the
        // 175 px height asserted below. The x is the view's centre.
        return bitmap.getPixel(view.getWidth() / 2, 15 * i + 10);
    }

    @Test
    public void progressFillsFromTheBottomAndTheNextSegmentFlashes() {
        ChargingProgress view = new ChargingProgress(app());
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        assertEquals(175, view.getHeight());

        // With the choreographer paused, frame callbacks do not run on their own, so each check
        // below follows the frames calls.
        ShadowChoreographer.setPaused(true);
        view.setDCAnimation(47);
        frames(500);
        assertTrue(view.useActiveColor);
        // At 47, the bottom five segments (6 to 10) are white at this point, while segment 5 stays
        // clear.
        for (int i = 6; i <= 10; i++) {
            assertEquals(Color.WHITE, segment(view, i));
        }
        assertEquals(Color.TRANSPARENT, segment(view, 5));

        frames(700);
        assertFalse(view.useActiveColor);
        // 700 ms later the active colour is off: segment 6 is clear and segment 7 is white, so
        // segment 6 is the one that blinks above the filled four.
        assertEquals(Color.TRANSPARENT, segment(view, 6));
        assertEquals(Color.WHITE, segment(view, 7));

        view.stopAnimations();
        view.setProgress(100);
        for (int i = 1; i <= 10; i++) {
            assertEquals(Color.WHITE, segment(view, i));
        }
    }

    @Test
    public void progressModeFillsItsShareOfFewerSegments() {
        ChargingProgress view = new ChargingProgress(app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.segment_count, "5").build());
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ShadowChoreographer.setPaused(true);
        view.startProgressAnimation();
        view.stopAnimations();

        // 60 % of 5 segments is 3, so segments 3 to 5 from the bottom are white and segment 2 is
        // clear.
        view.setProgress(60);
        assertEquals(Color.TRANSPARENT, segment(view, 2));
        for (int i = 3; i <= 5; i++) {
            assertEquals(Color.WHITE, segment(view, i));
        }
    }
}
