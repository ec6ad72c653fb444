/*
 * Draws each loading indicator, chosen by the indicator attribute, into a bitmap in red, and
 * checks that it paints many pixels and that its picture changes as frames pass.
 */
package com.pelvivel.base.ui.view.loading;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.quickcharger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes the canvas really paint pixels, so the bitmap's pixels can be
 * counted.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadingIndicatorViewTest extends AppTestCase {

    private static Bitmap draw(LoadingIndicatorView view) {
        Bitmap bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int colouredPixels(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void indicatorsDrawInTheirColourAndMove() {
        // With the choreographer paused, animation frames come only when the test moves them on,
        // so the first drawing is taken before any pulse has moved.
        ShadowChoreographer.setPaused(true);
        for (String indicator : new String[]{"1", "3", "25", "5"}) {
            AttributeSet attrs = Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.indicator, indicator)
                    .addAttribute(R.attr.indicator_color, "#FF0000").build();
            LoadingIndicatorView view = new LoadingIndicatorView(app(), attrs);
            view.measure(0, 0);
            // Laying out at 90 by 90 before start gives the controllers a size to draw into; at
            // scale 1 the single ball of indicator 3 has radius 45.
            view.layout(0, 0, 90, 90);
            view.start();

            Bitmap first = draw(view);
            assertTrue(indicator, colouredPixels(first) > 100);
            frames(300);
            assertFalse(indicator, first.sameAs(draw(view)));
        }
    }
}
