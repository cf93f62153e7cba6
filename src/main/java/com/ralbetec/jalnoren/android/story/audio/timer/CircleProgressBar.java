/*
 * Draws a circular progress indicator as a full ring in circleColor, then either a stroked arc or
 * a filled sector starting at the top and covering progress/max of the circle. On every frame,
 * drawRing works out center and radius from the view width and sets the paint style, and
 * drawProgressArc then depends on those values. Colors, sizes, max and style come from styled
 * attributes, with defaults when an attribute is missing. Progress and max are guarded by the
 * object's monitor, and setProgress redraws through postInvalidate, so it can be called from a
 * background thread.
 */
package com.ralbetec.jalnoren.android.story.audio.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ralbetec.jalnoren.android.listen.R;

public class CircleProgressBar extends View {

    /**
     * 进度条的最大值
     */
    private int max = Integer.MAX_VALUE;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 画笔
     */
    private Paint paint = new Paint();

    /**
     * 圆环颜色
     */
    private int circleColor;
    /**
     * 当前进度的颜色
     */
    private int progressColor;
    /**
     * 字体颜色
     */
    private int textColor;
    /**
     * 字体大小
     */
    private float textSize;
    /**
     * 圆环的宽度
     */
    private float roundWidth;
    /**
     * 样式区分。空心，实心
     */
    private int style;

    /**
     * 圆心的x坐标
     */
    private int center;

    /**
     * 圆弧半径
     */
    private int radius;
    /**
     * 圆弧外接矩形
     */
    private RectF arcRect;
    /**
     * 是否显示字体
     */
    private boolean textIsDisplayable;

    /**
     * With null attrs, every value falls back to the defaults in the three-argument constructor.
     */
    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        circleColor = mTypedArray.getColor(R.styleable.CircleProgressBar_bgColor, ContextCompat.getColor(context, R.color.story_bg_primary));
        progressColor = mTypedArray.getColor(R.styleable.CircleProgressBar_progressColor, ContextCompat.getColor(context,R.color.story_bg_primary_positive));
        textColor = mTypedArray.getColor(R.styleable.CircleProgressBar_textColor, Color.GREEN);
        // getDimension returns a missing attribute's default as-is, so 15 and 5 are raw pixels and
        // are not scaled by density.
        textSize = mTypedArray.getDimension(R.styleable.CircleProgressBar_textSize, 15);
        roundWidth = mTypedArray.getDimension(R.styleable.CircleProgressBar_roundWidth, 5);
        // A max of at least 1 keeps the later division by max from dividing by zero. The default
        // is 100.
        max = Math.max(1, mTypedArray.getInteger(R.styleable.CircleProgressBar_max, 100));
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.CircleProgressBar_textIsDisplayable, true);
        // Style 0 draws a stroked arc and style 1 a filled sector, while any other value draws
        // only the ring.
        style = mTypedArray.getInt(R.styleable.CircleProgressBar_style, 0);

        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring must be drawn first because it sets center, radius and the stroke style that
        // the arc uses.
        drawRing(canvas);

        drawProgressArc(canvas);

    }

    /**
     * description: 绘制圆弧部分
     */
    private void drawProgressArc(Canvas canvas) {

        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(progressColor);  // 设置进度的颜色

        // The bounds object is reused across frames rather than allocated on every draw.
        if (arcRect == null) {
            // center serves as both x and y, so the circle sits in the top width-by-width square
            // of the view.
            arcRect = new RectF(center - radius, center - radius, center + radius, center + radius); // 用于定义的圆弧的形状和大小的界限
        } else {
            arcRect.left = center - radius;
            arcRect.top = center - radius;
            arcRect.right = center + radius;
            arcRect.bottom = center + radius;
        }

        switch (style) {
            // Integer math gives the sweep. For example, progress 25 with max 100 gives 9000/100 =
            // 90 degrees, and the start angle 270 is the top of the circle.
            case 0: // 画圆弧 ，画圆环的进度
                //设置进度是实心还是空心
                // 根据进度画圆弧
                canvas.drawArc(arcRect, 270, 360 * progress / max, false, paint);
                break;
            // The fill style set here lasts only until drawRing sets the paint back to stroke on
            // the next frame.
            case 1:
                // useCenter=true joins the arc to the center, and the fill style gives a
                // solid sector.
                paint.setStyle(Paint.Style.FILL);
                canvas.drawArc(arcRect, 270, 360 * progress / max, true, paint);
                break;
        }

    }

    /**
     * description: 绘制圆环部分
     */
    private void drawRing(Canvas canvas) {

        /*画最外层的大圆环*/
        center = getWidth() / 2;     //获取圆心的x坐标
        // Pulling the radius in by half the stroke keeps the ring inside the view. For example,
        // width 100 and roundWidth 10 give center 50 and radius 45, so the outer edge lands at 50.
        radius = (int) (center - roundWidth / 2); //圆环的半径
        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        // Round caps give the progress arc rounded ends.
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(center, center, radius, paint); // 画出圆环
    }



    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Unlike the constructor, less than 1 means Integer.MAX_VALUE here, which makes the arc
        // sweep 0 for any ordinary progress.
        if (max < 1) {
            // With max this large, an ordinary progress value sweeps 0 degrees.
            this.max = Integer.MAX_VALUE;
        } else {
            this.max = max;
        }
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Negative progress is rejected before anything is stored.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so progress 150 with max 100 is stored as 100.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate lets this setter request a redraw from any thread.
            postInvalidate();
        }

    }

    public synchronized void setSecondaryProgress(int secondaryProgress) {
    }


    public int getCricleColor() {
        return circleColor;
    }

    /**
     * The color and size setters do not redraw the view, so a new value appears only on the next
     * draw.
     */
    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return progressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.progressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * Changing roundWidth also changes the radius that drawRing works out on the next frame.
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }
}
