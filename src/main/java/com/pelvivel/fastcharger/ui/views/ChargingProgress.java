/*
 * Custom view that draws a battery outline with a column of segments that light from the bottom
 * according to a percentage progress. The constructor reads sizes and colors from styled
 * attributes, onMeasure derives the view size from them, and onDraw paints the outline, the unlit
 * segments and then the lit ones. animationMode picks which lit routine runs. setDCAnimation
 * selects the one that also paints the segment above the lit ones, while startProgressAnimation
 * drives progress with an ObjectAnimator. stopAnimations cancels whichever animators exist.
 */
package com.pelvivel.fastcharger.ui.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pelvivel.fastcharger.AppAttrs;
import com.pelvivel.quickcharger.R;

public class ChargingProgress extends View {
    
    // 进度条航的条数
    private int segmentCount;
    // 宽度的一半
    private float halfWidth;
    // 每一个数子的画的线宽
    private float strokeWidth;
    // 角半径
    private float cornerRadius;
    // 画笔的颜色如果边框颜色
    private int strokeColor;
    // 充电的颜色
    private int activeColor;
    // 不充电的颜色
    private int inactiveColor;
    // 背景色
    private int backgroundColor;
    private int animationDuration;
    // 动画的模式
    private int animationMode = MODE_DC;
    // 是否使用深色
    boolean useActiveColor = true;
    // 显示那部分的颜色深，那部分的颜色浅
    private int progress = 0;
    // 上下面间距 进度条航之间的间距
    private float segmentHeight;
    // 宽
    private int viewWidth;
    // 高
    private int viewHeight;
    // 上下文
    private Context mContext;
    // 画画画笔
    private Paint paint;
    // 动画
    private ValueAnimator dcAnimator;
    private ObjectAnimator progressAnimator;
    // 固定大小
    private int fixedSize;
    // 得到上下之间的间距
    private int segmentTop;


    public ChargingProgress(Context context) {
        this(context, null);
    }

    /**
     * 加载属性
     */
    private void loadAttributes(AttributeSet attrs) {
        // 完成从xml中读取某些属性的值，就是进度集合的中的属性
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, AppAttrs.Styleable.charging_progress);
        // 获取固定大小的值
        fixedSize = typedArray.getInt(10, 0);
        // Attributes are read by index from AppAttrs.Styleable.charging_progress. Dimension
        // defaults go through dpToPx, so 2 dp becomes 6 px at density 3.
        strokeWidth = typedArray.getDimension(3, dpToPx(2));
        segmentHeight = typedArray.getDimension(8, dpToPx(10));
        halfWidth = typedArray.getDimension(9, dpToPx(20));
        activeColor = typedArray.getColor(6, getResources().getColor(R.color.white));
        inactiveColor = typedArray.getColor(5, getResources().getColor(R.color.transparent));
        backgroundColor = typedArray.getColor(0, getResources().getColor(R.color.transparent));
        strokeColor = typedArray.getColor(1, getResources().getColor(R.color.white));
        cornerRadius = typedArray.getDimension(2, dpToPx(2));
        animationDuration = typedArray.getInt(4, 10000);
        segmentCount = typedArray.getInt(7, 10);
        // The TypedArray goes back to the system pool here and must not be read afterwards.
        typedArray.recycle();
    }

    public ChargingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attributes must load before initPaint, because the paint takes strokeWidth and
        // strokeColor from them.
        loadAttributes(attrs);
        initPaint(context);
    }

    /**
     * Initialize the Paint
     */
    private void initPaint(Context context) {
        paint = new Paint();  //初始化画笔
        paint.setStyle(Paint.Style.STROKE);//设置画笔风格
        paint.setStrokeWidth(strokeWidth);//设置边框宽度
        paint.setColor(strokeColor);//设置边框颜色
    }

    // 测量的大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fixedSize == 0) {
            // The height fits the segments, the half-height gaps around them, the top terminal and
            // a bottom margin. With 10 segments of 10 px this is 100 + 55 + 10 + 10 = 175 px. When
            // fixedSize is non-zero, both fields are left as they were.
            viewHeight = (int) (segmentCount * segmentHeight + (segmentCount + 1) * segmentHeight / 2 + segmentHeight + segmentHeight / 2 * 2);
            viewWidth = (int) (halfWidth * 2);

        }
        //动态的设置视图宽高：setMeasuredDimension()方法
        setMeasuredDimension(viewWidth, viewHeight);
    }

    // 把视图画出来
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**画顶部梯形**/
        //梯形上底边到左边的距离
        int trapezoidLeft = viewWidth * 3 / 8;
        //梯形上底边到右边的距离
        int trapezoidRight = viewWidth * 5 / 8;
        // 格子从顶部梯形下方开始
        segmentTop = (int) segmentHeight;
        // Despite the name, the terminal is a rounded rectangle spanning 3/8 to 5/8 of the width
        // and segmentHeight tall.
        RectF trapezoidRect = new RectF(trapezoidLeft, 0, trapezoidRight, (int) segmentHeight + 0);
        canvas.drawRoundRect(trapezoidRect, cornerRadius, cornerRadius, paint);

        /**画底部矩形**/
        RectF topRect = new RectF(0, 0 + (int) segmentHeight, viewWidth, (int) viewHeight);
        canvas.drawRoundRect(topRect, cornerRadius, cornerRadius, paint);

        /*压边线**/
        //梯形
        paint.setStyle(Paint.Style.FILL);
        // Filling both shapes with the background color, inset by half the corner radius, covers
        // whatever lies inside the outlines.
        paint.setColor(backgroundColor);
        RectF trapezoidRectFill = new RectF(trapezoidLeft + cornerRadius / 2, 0 + cornerRadius / 2, trapezoidRight - cornerRadius / 2, (int) segmentHeight - cornerRadius / 2);
        canvas.drawRect(trapezoidRectFill, paint);
        //矩形
        RectF topRectFill = new RectF(cornerRadius / 2, (int) segmentHeight + cornerRadius / 2, viewWidth - cornerRadius / 2, (int) viewHeight -cornerRadius / 2 );
        canvas.drawRect(topRectFill, paint);

        /**画进度条航**/
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        int segmentL;
        // Segments are numbered 1 to segmentCount from the top, each segmentHeight tall with a
        // half-height gap, offset by segmentTop. With 10 px, segment 1 spans 20 to 30 and segment
        // 2 spans 35 to 45.
        for (segmentL = 1; segmentL <= segmentCount; segmentL++) {
            paint.setStyle(Paint.Style.FILL);
            // Every segment is first painted unlit, so the routines below only draw over the lit
            // ones.
            paint.setColor(inactiveColor);
            // 方形
            RectF rectF = new RectF(viewWidth / 4, (segmentL + 1) * segmentHeight / 2 + (segmentL - 1) * segmentHeight + segmentTop,
                    viewWidth * 3 / 4, segmentHeight / 2 + segmentL * (segmentHeight * 3 / 2) + segmentTop);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }

            // MODE_SEGMENTS shares the value 1 with MODE_DC and selects the same routine, while
            // MODE_PROGRESS selects the full-fill one.
            if (animationMode == MODE_DC){
                // 画动画的模式（当前充电的多少个格子）
               drawProgressSegments(canvas);
            }else {
                // 画出全部格子充满的效果
                drawActiveSegments(canvas);
            }
        // Restores the stroke style and outline color that initPaint set, so the next frame's
        // outlines draw correctly.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
    }

    /**
     * irregular animation
     */
    private void drawProgressSegments(Canvas canvas) {
        // Integer division rounds the lit count down. Progress 47 with 10 segments lights 4
        // segments, 10 down to 7, and start is 6, the segment just above them.
        int currentActiveCount = (segmentCount * getProgress() / 100);
        int start = segmentCount - (segmentCount * getProgress() / 100);

        // The paint arrives in fill style with the last color onDraw used, so the second fill in
        // activeColor decides how each segment looks.
        for (int i = segmentCount; i > segmentCount - currentActiveCount; i--) {
            // 方形
            RectF rectF = new RectF(viewWidth / 4, (i + 1) * segmentHeight / 2 + (i - 1) * segmentHeight + segmentTop,
                    viewWidth * 3 / 4, segmentHeight / 2 + i * (segmentHeight * 3 / 2) + segmentTop);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(activeColor);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }

        // Draw the next segment above the filled ones
        if (start > 0) {
            // At progress 100, start is 0 and no extra segment is drawn. The package-visible
            // useActiveColor picks lit or unlit for this segment, so changing it between redraws
            // makes it alternate.
            RectF rectF = new RectF(viewWidth / 4, (start + 1) * segmentHeight / 2 + (start - 1) * segmentHeight + segmentTop,
                    viewWidth * 3 / 4, segmentHeight / 2 + start * (segmentHeight * 3 / 2) + segmentTop);
            paint.setStyle(Paint.Style.FILL);
            if (useActiveColor) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }

    /**
     * 画动画的模式（当前充电的多少个格子）
     */
    private void drawActiveSegments(Canvas canvas) {
        //把当前充进电的数据百分比转为格子数
        int activeCount = segmentCount * getProgress() / 100;

        // At progress 47 with 10 segments, activeCount is 4 and segments 10 down to 7 fill.
        for (int i = segmentCount; i > segmentCount - activeCount; i--) {
            // 方形
            RectF rectF = new RectF(viewWidth / 4, (i + 1) * segmentHeight / 2 + (i - 1) * segmentHeight + segmentTop,
                    viewWidth * 3 / 4, segmentHeight / 2 + i * (segmentHeight * 3 / 2) + segmentTop);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(activeColor);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }

    // sp转为px
    protected int spToPx(int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    //dp转为px
    protected int dpToPx(int dp) {
        // The result is truncated, so 1 dp at density 1.5 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // Stored without clamping; drawing maps it as segmentCount * progress / 100, and
        // invalidate schedules onDraw so the new value shows.
        this.progress = progress;
        invalidate();
    }
    // 得到进度
    private int getProgress() {
        return progress;
    }

    /**
     * irregular animation
     */
    public void setDCAnimation(int params) {
        animationMode = MODE_DC;
        // Runs from 0 to 1 over 2000 ms, restarting forever, and passes each update to
        // DcAnimationUpdateListener with params.
        dcAnimator = ValueAnimator.ofFloat(0f, 1f);
        dcAnimator.setInterpolator(new LinearInterpolator());
        dcAnimator.setDuration(2000);
        dcAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        dcAnimator.setRepeatMode(ValueAnimator.RESTART);
        dcAnimator.addUpdateListener(new DcAnimationUpdateListener(this,params));
        dcAnimator.start();
    }
    public void startProgressAnimation() {

        animationMode = MODE_PROGRESS;
        // Animates the property named progress toward 100 by reflection, which reaches the public
        // setProgress, so each frame invalidates the view. It runs linearly for 10000 ms and
        // repeats forever.
        progressAnimator = ObjectAnimator.ofInt(this, "progress", 100);
        progressAnimator.setDuration(10000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.start();
    }
    public void stopAnimations() {
        // Each animator exists only after its start method has run, hence the null checks.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (dcAnimator != null) {
            dcAnimator.cancel();
        }
    }


    // 充电动画模式
    private static final int MODE_NONE = 0;
    /**
     * animationMode starts at this value, so a newly created view already takes the routine that
     * draws the extra segment.
     */
    private static final int MODE_DC = 1;

    // 进度动画
    public static final int MODE_SEGMENTS = 1;
    public static final int MODE_PROGRESS = 2;


}
