/*
 * Draws a white progress ring inside a bitmap image and then draws the bitmap itself on top. The
 * ring has two parts: an opaque arc and an arc at reduced alpha, split by the number of degrees
 * given to setRadian. ChargingThreeStepsView sets that value for each phase and then invalidates,
 * because setting the value alone does not trigger a redraw. The stroke width is given in dp and
 * comes from a styled attribute, or defaults to 1.
 */
package com.pelvivel.fastcharger.ui.views.threesteps;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.DimensionUtil;

import com.pelvivel.fastcharger.AppAttrs.Styleable;

// Image view that draws a progress ring over its bitmap.
public class ChargingPhaseImage extends AppCompatImageView {

    public ChargingPhaseImage(Context context) {
        super(context);
    }

    public ChargingPhaseImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor reads the stroke width, from index 1 of Styleable.RoundedImageView,
     * with a default of 1 dp. The one- and two-argument constructors call super directly, so they
     * keep the 1 dp field default.
     */
    public ChargingPhaseImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray roundedImageViewAttributes = context.obtainStyledAttributes(attrs,
                Styleable.RoundedImageView);
        if (roundedImageViewAttributes != null) {
            this.strokeWidth = roundedImageViewAttributes.getDimension(
                    1,
                    1F);
            roundedImageViewAttributes.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        // A drawable that is not a bitmap is drawn the default way with no ring. A null or
        // recycled bitmap draws nothing at all.
        if (!(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }

        Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        if (b == null || b.isRecycled()) {
            return;
        }

        // The offscreen layer is restored by restoreToCount at the end, after both the ring and
        // the bitmap are drawn into it.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // The drawable's own paint is reused, so the colour, style and alpha set here are still on
        // it when super.onDraw draws the bitmap.
        Paint paint = ((BitmapDrawable) drawable).getPaint();
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.STROKE);
        {
            paint.setStrokeWidth(DimensionUtil.dpToPx(strokeWidth));
            paint.setAntiAlias(true);
            paint.setDither(true);
            float with = 2; // 圆环与边缘的间距
            // The view width is used for both sides, so the ring is a circle sized to the width,
            // inset 2 px from the edges.
            RectF oval = new RectF(with, with, getWidth() - with, getWidth() - with);
            // The opaque arc starts at the top (-90) and sweeps clockwise for 360 - radian
            // degrees. The dimmed arc starts at 270 - radian and sweeps radian degrees, ending
            // back at the top. For example, radian 90 gives an opaque 270° arc and a dimmed arc
            // from 180° to 270°. Radian 0 gives a full opaque ring.
            canvas.drawArc(oval, -90, 360 - radian, false, paint);
            paint.setAlpha(102);
            canvas.drawArc(oval, 270 - radian, radian, false, paint);

        }


        super.onDraw(canvas);
        canvas.restoreToCount(sc);
    }

    private float radian = 0F;
    private float strokeWidth = 1f;

    public void setRadian(float progress) {
        this.radian = progress;
    }
}
