/*
 * Text view that, when its styled boolean flag is set, draws the text shifted down by part of the
 * space below the baseline, and otherwise draws normally. The flag is read once in the constructor
 * from index 0 of Styleable.StyleTextView, defaulting to false.
 */
package com.pelvivel.fastcharger.ui.views.threesteps;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelvivel.fastcharger.AppAttrs.Styleable;

// Text view that can draw its text shifted down towards the bottom.
public class StyleTextView extends AppCompatTextView {

	private static int[] TYPEFACE_ATTRS = {
			android.R.attr.typeface
	};

	public StyleTextView(Context context) {
		this(context, null);
	}

	/**
	 * This String overload is separate from the inherited Typeface setters and has no effect.
	 */
	public void setTypeface(String fontPath) {/*do nothing, never set custom font*/}

	public StyleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StyleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typefaceAttrs = context.obtainStyledAttributes(attrs, Styleable.StyleTextView);
		shiftDown = typefaceAttrs.getBoolean(0,false);
		typefaceAttrs.recycle();
	}

	private boolean shiftDown;

	@Override
	protected void onDraw(Canvas canvas) {
		if (!shiftDown) {
			super.onDraw(canvas);
		} else {
			// Saving the canvas keeps the translation from affecting later drawing. restoreToCount
			// undoes it after the text is drawn.
			int sc = canvas.save();
			// The shift is 80% of the gap from the baseline to the bottom. For example, height 100
			// and baseline 80 give (100 - 80) * 0.8 = 16 px. A zero or negative gap gives no
			// shift.
			int sc2 = (int) ((getHeight() - getBaseline()) * 0.8F);
			canvas.translate(0, sc2 <= 0 ? 0 : sc2);
			super.onDraw(canvas);
			canvas.restoreToCount(sc);
		}
	}
}
