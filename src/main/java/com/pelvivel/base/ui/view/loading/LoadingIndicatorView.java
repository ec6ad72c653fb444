/*
 * Custom View that draws an animated loading indicator by handing the work to an
 * IndicatorController chosen from an integer type. Every constructor reads the type and color from
 * the AVLoadingIndicatorView styleable, with type 3 and black as defaults. It then builds a
 * filled, anti-aliased Paint and creates the controller bound to this view. The controller's
 * animators are created on the first layout pass, onDraw hands it the canvas and the shared Paint,
 * and start() is passed straight to it. Unless its parent constrains it, the view measures 45dp on
 * each side.
 */
package com.pelvivel.base.ui.view.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.config2.R;

import com.pelvivel.base.ui.view.loading.indicator.Indicator1Controller;
import com.pelvivel.base.ui.view.loading.indicator.Indicator25Controller;
import com.pelvivel.base.ui.view.loading.indicator.Indicator3Controller;
import com.pelvivel.base.ui.view.loading.indicator.IndicatorController;

public class LoadingIndicatorView extends View {

    /*
        Indicators
     */
    public static final int INDICATOR_0 = 0;
    /**
     * Only 1, 3 and 25 have controllers of their own in createIndicator; the others draw 3's.
     */
    public static final int INDICATOR_1 = 1;
    public static final int INDICATOR_2 = 2;
    public static final int INDICATOR_3 = 3;
    public static final int INDICATOR_4 = 4;
    public static final int INDICATOR_5 = 5;
    public static final int INDICATOR_6 = 6;
    public static final int INDICATOR_7 = 7;
    public static final int INDICATOR_8 = 8;
    public static final int INDICATOR_9 = 9;
    public static final int INDICATOR_10 = 10;
    public static final int INDICATOR_11 = 11;
    public static final int INDICATOR_12 = 12;
    public static final int INDICATOR_13 = 13;
    public static final int INDICATOR_14 = 14;
    public static final int INDICATOR_15 = 15;
    public static final int INDICATOR_16 = 16;
    public static final int INDICATOR_17 = 17;
    public static final int INDICATOR_18 = 18;
    public static final int INDICATOR_19 = 19;
    public static final int INDICATOR_20 = 20;
    public static final int INDICATOR_21 = 21;
    public static final int INDICATOR_22 = 22;
    public static final int INDICATOR_23 = 23;
    public static final int INDICATOR_24 = 24;
    public static final int INDICATOR_25 = 25;
    public static final int INDICATOR_26 = 26;
    public static final int INDICATOR_27 = 27;
    public static final int INDICATOR_45 = 45;


    /**
     * Guards createAnimators so it runs only on the first onLayout, although layout may happen
     * many times.
     */
    private boolean laidOut;

    int indicatorType;
    int indicatorColor;

    Paint paint;
    IndicatorController indicatorDrawer;


    /**
     * View's four-argument constructor exists only from API 21, so this constructor must not be
     * called on older versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public LoadingIndicatorView(Context context) {
        super(context);
        // With null attrs no XML values are read, so unless the theme supplies them the defaults
        // of type 3 and black apply.
        initAttributes(null, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AVLoadingIndicatorView);

        indicatorType = a.getInt(R.styleable.AVLoadingIndicatorView_indicator, 3);
        indicatorColor = a.getColor(R.styleable.AVLoadingIndicatorView_indicator_color, Color.BLACK);

        // The values are copied out first because the TypedArray must not be used after recycle.
        a.recycle();

        paint = new Paint();
        // One Paint is built here and reused by the controller on every draw.
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        createIndicator();
    }

    private void createIndicator() {
        // Types without a controller of their own fall back to the default type 3, because setTarget
        // below dereferences indicatorDrawer.
        switch (indicatorType) {
            case INDICATOR_1:
                indicatorDrawer = new Indicator1Controller();
                break;
            case INDICATOR_3:
            default:
                indicatorDrawer = new Indicator3Controller();
                break;
            case INDICATOR_25:
                indicatorDrawer = new Indicator25Controller();
                break;
        }
        // Gives the controller this view as its target before any animator or draw call reaches
        // it.
        indicatorDrawer.setTarget(this);

    }

    public void start() {
        indicatorDrawer.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            createAnimators();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides default to 45dp; at density 2.0 that is 90px.
        int minimumWidth = LoadingIndicatorView.this.dpToPx(45);
        int minimumHeight = LoadingIndicatorView.this.dpToPx(45);

        int width = measureDimension(minimumWidth, widthMeasureSpec);
        int height = measureDimension(minimumHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * With a size of 90px: UNSPECIFIED gives 90, AT_MOST 60 gives 60, AT_MOST 120 gives 90, and
     * EXACTLY 200 gives 200.
     */
    private int measureDimension(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {

            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;

            case MeasureSpec.AT_MOST:
                result = Math.min(size, specSize);
                break;


            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    void drawIndicator(Canvas canvas) {
        indicatorDrawer.draw(canvas, paint);
    }

    /**
     * Called only from the first onLayout, once the view has been laid out.
     */
    void createAnimators() {
        indicatorDrawer.createAnimators();
    }

    public @interface Indicator {
    }

    private int dpToPx(int dpValues) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Multiplied before the cast, so fractional densities count. For example, density 1.5
        // gives 67px for 45dp.
        return (int) (scale * dpValues);
    }
}
