// Stand-in for the wave-view library (not served by any registry here).
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle filled with water up to a level, its surface two waves, one behind the other, that
 * move sideways with the shift ratio; a border rings the circle.
 */
public class WaveView extends View {
    public enum ShapeType {
        CIRCLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShapeType shapeType = ShapeType.CIRCLE;
    private int borderWidth;
    private int borderColor = Color.WHITE;
    private int behindWaveColor = Color.LTGRAY;
    private int frontWaveColor = Color.GRAY;
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the border's width in pixels and its colour. */
    public void setBorder(int width, int color) {
        borderWidth = width;
        borderColor = color;
        invalidate();
    }

    /** Sets the colours of the wave behind and the wave in front. */
    public void setWaveColor(int behindColor, int frontColor) {
        behindWaveColor = behindColor;
        frontWaveColor = frontColor;
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /** 0 empty, 1 full. */
    public void setWaterLevelRatio(float ratio) {
        waterLevelRatio = ratio;
        invalidate();
    }

    /** Moves the waves by this share of their length. */
    public void setWaveShiftRatio(float ratio) {
        waveShiftRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.save();
        if (shapeType == ShapeType.CIRCLE) {
            Path circle = new Path();
            circle.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(behindWaveColor);
        canvas.drawPath(wave(waveShiftRatio + 0.25f), paint);
        paint.setColor(frontWaveColor);
        canvas.drawPath(wave(waveShiftRatio), paint);
        canvas.restore();
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, paint);
        }
    }

    /**
     * The water below one wave of the view's width, its crest a twentieth of the height.
     */
    private Path wave(float shift) {
        float top = getHeight() * (1 - waterLevelRatio);
        float amplitude = getHeight() / 20f;
        Path path = new Path();
        path.moveTo(0, getHeight());
        for (int x = 0; x <= getWidth(); x += 2) {
            path.lineTo(x, top + amplitude * (float) Math.sin(2 * Math.PI * (x / (float) getWidth() + shift)));
        }
        path.lineTo(getWidth(), getHeight());
        path.close();
        return path;
    }
}
