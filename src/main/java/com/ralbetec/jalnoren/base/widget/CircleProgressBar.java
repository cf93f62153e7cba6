/*
 * Draws a circular progress indicator: a full background ring, then an arc from the top. The arc
 * sweeps progress/max of 360 degrees, either as a stroked ring or as a filled pie slice. Colors,
 * stroke width, max and style are read from the CircleProgressBar styleable attributes in the
 * constructor. drawCircleBackground computes center and radius and drawProgressArc reuses them, so
 * it must run second; both share one Paint. The progress and max accessors are synchronized on the
 * view. setProgress redraws through postInvalidate.
 */
package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.story.base.R;

/**
 * @description: 圆形加载控件进度条
 */

public class CircleProgressBar extends View{
    /**
     * One Paint is shared by both drawing steps, so each step sets the color, width and style it
     * needs before drawing.
     */
    private Paint paint;
    /**
     * 当前进度
     */
    private int progress;
    private int progressColor;
    private int progressBgColor;
    private int textColor;
    private float textSize;
    /**
     * 圆环的宽度
     */
    private float roundWidth;//圆环的宽度
    /**
     * 最大进度
     */
    private int max;

    private boolean textIsDisplayable; // 是否显示中间的进度
    /**
     * 样式： 0-圆环，1-实心圆
     */
    private int style;

    /**
     * center and radius are recalculated on every draw by drawCircleBackground and read by
     * drawProgressArc.
     */
    private float center;

    private float radius;
    private RectF arcRect;

    public CircleProgressBar(Context context) {
        this(context,null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        progressBgColor = attributes.getColor(R.styleable.CircleProgressBar_bgColor, Color.WHITE);
        progressColor = attributes.getColor(R.styleable.CircleProgressBar_progressColor, Color.RED);
        textColor = attributes.getColor(R.styleable.CircleProgressBar_textColor, Color.GREEN);
        textSize = attributes.getDimension(R.styleable.CircleProgressBar_textSize, 15);
        //获取roundWidth 这个字段的值
        roundWidth = attributes.getDimension(R.styleable.CircleProgressBar_roundWidth, 5);
        max = attributes.getInteger(R.styleable.CircleProgressBar_max, 100);

        // Clamped to at least 1 so the sweep division in drawProgressArc never divides by zero.
        max = Math.max(1, max);

        textIsDisplayable = attributes.getBoolean(R.styleable.CircleProgressBar_textIsDisplayable, true);

        style = attributes.getInt(R.styleable.CircleProgressBar_style, 0);

        attributes.recycle();

        //在编辑预览中显示一半进度
        if (isInEditMode()) {
            // With the default max of 100 this shows a half ring in the layout preview.
            progress = 50;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        drawCircleBackground(canvas);

        drawProgressArc(canvas);

    }

    /**
     * Must run before drawProgressArc because it sets center and radius. It also resets the style
     * to STROKE, undoing the FILL that style 1 leaves on the shared paint.
     */
    private void drawCircleBackground(Canvas canvas) {
        //1.画圆环型
        center = getWidth() / 2.0f;
        //圆环半径 = 半径 - 圆环宽度的一半
        radius = center - roundWidth / 2;

        // Only the width is used, so center is both the x and the y coordinate. Example: width 200
        // with roundWidth 10 gives center 100 and radius 95. The stroke spans 90 to 100 from the
        // center, so the ring reaches the left and right edges without clipping.
        paint.setColor(progressBgColor);

        //设置为空心圆环
        paint.setStyle(Paint.Style.STROKE);
        //设置画笔的宽度
        paint.setStrokeWidth(roundWidth);
        //设置抗锯齿
        paint.setAntiAlias(true);
        //设置画笔线分割点为圆
        paint.setStrokeCap(Paint.Cap.ROUND);

        //画一个大圆
        canvas.drawCircle(center, center, radius, paint);



    }

    private void drawProgressArc(Canvas canvas) {
        //画弧
        //画笔大小
        paint.setStrokeWidth(roundWidth);
        //画笔颜色
        paint.setColor(progressColor);

        // The rectangle is allocated once and then updated in place on later draws.
        if(arcRect == null){
            arcRect = new RectF(center - radius ,center - radius, center + radius, center + radius);
        } else{
            arcRect.left = center - radius;
            arcRect.top = center - radius;
            arcRect.right = center + radius;
            arcRect.bottom = center + radius;
        }

        // Sweep example: progress 25 with max 100 gives 90 degrees, starting at 270 (12 o'clock)
        // and running clockwise. A style other than 0 or 1 draws no arc.
        switch (style) {
            //空心圆环
            case 0:
                //空心圆环，必须为false 否则是一个饼图累计
                //画弧 （左上x，y 右下x，y ,起始度数，扫过度数，是否连接，画笔
                canvas.drawArc(arcRect, 270, progress * 360.0f / max, false, paint);
                break;
            //实心圆
            case 1:
                //饼图累计
                paint.setStyle(Paint.Style.FILL);
                // The true flag joins the arc ends to the center, so with FILL this paints a pie
                // slice.
                canvas.drawArc(arcRect, 270, progress * 360.0f / max, true, paint);
        }

    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置最大进度，小于等于1时取Integer.MAX_VALUE
     */
    public synchronized void setMax(int max) {
        // A value less than 1 becomes Integer.MAX_VALUE, so any later progress sweeps almost
        // nothing.
        if (max < 1) {
            this.max = Integer.MAX_VALUE;
        } else {
            // The current progress is kept as it is and no redraw is requested; the new max
            // applies at the next draw.
            this.max = max;
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     *
     * @param progress 进度，超过最大值时取最大值
     * @throws IllegalArgumentException 进度小于0时
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Example: with max 100, setProgress(150) stores 100 and draws a full circle.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate schedules the redraw on the UI thread, so this setter can be called
            // from a background thread.
            postInvalidate();
        }
    }

    public int getProgressBgColor() {
        return progressBgColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * These setters only store the value. It shows at the next draw, which none of them requests.
     */
    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
