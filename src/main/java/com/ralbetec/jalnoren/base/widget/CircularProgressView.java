/*
 * Draws a ring progress view: a full background circle, then a stroked arc sweeping
 * progress/maxProgress of 360 degrees, optionally shaded by a vertical linear gradient. The
 * constructor builds two stroked, round-capped paints from the CircularProgressView styleable
 * attributes. onMeasure derives progressBounds, a square centered in the content area and shrunk
 * by the wider stroke, and rebuilds the gradient shader. onDraw reads those bounds, so drawing
 * depends on an earlier measure pass. Every setter except setMaxProgress calls invalidate after
 * changing its value.
 */
package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.story.base.R;

public class CircularProgressView extends View {

    private Paint bgPaint;
    private Paint progressPaint;
    /**
     * Either null or at least two colors. It is set only when both start and end colors are given,
     * or through setProgressColor(int[]).
     */
    private int[] gradientColors;
    private int progress;
    private int maxProgress;
    private RectF progressBounds;
    public CircularProgressView(Context context) {
        this(context, null);
    }
    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(progressBounds, 0, 360, false, bgPaint);
        if (maxProgress > 0) {
            // Integer division truncates: progress 33 of 100 gives 11880 / 100 = 118 degrees. The
            // arc starts at 275, five degrees past 12 o'clock, and runs clockwise. A maxProgress
            // of 0 or below skips the arc.
            canvas.drawArc(progressBounds, 270 + 5, progress * 360 / maxProgress, false, progressPaint);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int validWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int validHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Example: 200 by 150 with no padding and strokes of 5 and 10 gives diameter 150 - 10 =
        // 140, marginLeft 30 and marginTop 5. The bounds run from 30,5 to 170,145, and half of the
        // 10 stroke reaches y 0, so nothing is clipped.
        int diameter = validWidth < validHeight ? validWidth : validHeight;
        Paint p = bgPaint.getStrokeWidth() > progressPaint.getStrokeWidth() ? bgPaint : progressPaint;
        diameter = (int) (diameter - p.getStrokeWidth());
        int marginLeft = ((validWidth - diameter) / 2) + getPaddingLeft();
        int marginTop = ((validHeight - diameter) / 2) + getPaddingTop();
        progressBounds = new RectF(marginLeft, marginTop, marginLeft + diameter, marginTop + diameter);
        if (gradientColors != null && gradientColors.length > 1) {
            // The gradient runs along y from 0 to the measured width and mirrors beyond that. It
            // is rebuilt here because gradientColors persist from one measure to the next.
            LinearGradient linearGradient = new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
            progressPaint.setShader(linearGradient);
        }
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setStrokeWidth(styledAttributes.getDimension(R.styleable.CircularProgressView_background_width, 5));
        bgPaint.setColor(styledAttributes.getColor(R.styleable.CircularProgressView_background_color, Color.LTGRAY));
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(styledAttributes.getDimension(R.styleable.CircularProgressView_progress_width, 10));
        progressPaint.setColor(styledAttributes.getColor(R.styleable.CircularProgressView_progress_color, Color.BLUE));
        // -1 marks an unset color. As an ARGB int it is opaque white, so a white start or end
        // color also leaves the gradient off.
        int startColor = styledAttributes.getColor(R.styleable.CircularProgressView_progress_start_color, -1);
        int endColor = styledAttributes.getColor(R.styleable.CircularProgressView_progress_end_color, -1);
        if (startColor == -1 || endColor == -1) {
            gradientColors = null;
        } else {
            gradientColors = new int[]{startColor, endColor};
        }
        progress = styledAttributes.getInteger(R.styleable.CircularProgressView_progress, 0);
        maxProgress = styledAttributes.getInteger(R.styleable.CircularProgressView_max_progress, 100);
        styledAttributes.recycle();
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through ContextCompat.
     */
    public void setBgColor(@ColorRes int color) {
        bgPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }
    /**
     * progressBounds account for stroke width only when measured, so the new width is allowed for
     * after the next measure pass.
     */
    public void setBgWidth(int width) {
        bgPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Only values above maxProgress are clamped, using maxProgress as it is at this moment.
     */
    public void setProgress(int progress) {
        if (progress > maxProgress) {
            this.progress = maxProgress;
        } else {
            this.progress = progress;
        }
        invalidate();
    }
    public void setProgressColor(@ColorRes int color) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), color));
        // Clearing gradientColors stops onMeasure from putting the gradient back.
        gradientColors = null;
        progressPaint.setShader(null);
        invalidate();
    }

    public void setProgressColor(@ColorRes int[] colors) {
        // Fewer than two colors is ignored, matching the two-color minimum that LinearGradient
        // requires.
        if (colors == null || colors.length < 2) {
            return;
        }
            gradientColors = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                gradientColors[i] = ContextCompat.getColor(getContext(), colors[i]);
            }
            // Before the first measure getMeasuredWidth is 0; onMeasure later rebuilds the shader
            // from the stored colors at full size.
            LinearGradient linearGradient = new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
            progressPaint.setShader(linearGradient);
            invalidate();
    }

    public void setProgressWidth(int width) {
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Does not re-clamp progress or invalidate; the new value is used at the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }
}
