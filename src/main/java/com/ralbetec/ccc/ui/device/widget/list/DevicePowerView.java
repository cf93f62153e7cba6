/*
 * A battery gauge that draws one rounded bar whose length follows a clamped percentage, over a
 * background drawable. Its geometry comes from the measured size, and setPercent rebuilds only the
 * bar length, reusing the left edge and height saved by the last measure. The bar color switches
 * at 20 percent.
 */
package com.ralbetec.ccc.ui.device.widget.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralbetec.ccc.ui.R;

public class DevicePowerView extends View {
    private final RectF backgroundRect, fillRect;
    private final Paint paint;
    private int viewHeight;
    private float radius, percent = 0, barLeft, fillWidth;

    public DevicePowerView(Context context) {
        this(context, null);
    }

    public DevicePowerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DevicePowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.selsaria_bg_power);

        backgroundRect = new RectF();
        fillRect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.selsaria_color_2ED15F));
        // The layout editor preview shows a full bar.
        if (isInEditMode()) {
            percent = 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only backgroundRect is drawn, and it uses the charge color, so it is the visible level
        // bar.
        canvas.drawRoundRect(backgroundRect, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        viewHeight = height;
        // For example, a width of 100, a height of 40 and a percent of 0.5 give a radius of 3.5, a
        // left edge of 14.28, a fill width of 30.35 and a bar from (14.28, 10) to (44.63, 30).
        radius = width * 0.035f;
        barLeft = width * 0.1428f;
        fillWidth = width * 0.607f * percent;
        backgroundRect.set(barLeft, height * 0.25f, barLeft + fillWidth, height * 0.75f);
        fillRect.set(barLeft, 0, barLeft + fillWidth * percent, viewHeight);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = Math.min(1, Math.max(0, percent));
        // The color test uses the raw argument rather than the clamped value; 0.2 or below,
        // including negative values, selects the low-level color.
        final int colorRes = percent <= 0.2f ? R.color.selsaria_color_FF7714 : R.color.selsaria_color_2ED15F;
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        // Before the first measure the measured width is 0, so the bar stays empty until onMeasure
        // recomputes it from the stored percent.
        fillWidth = getMeasuredWidth() * 0.607f * this.percent;
        backgroundRect.set(barLeft, viewHeight * 0.25f, barLeft + fillWidth, viewHeight * 0.75f);
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }
}
