/*
 * Draws a rounded bar along the bottom of a TopCustomIndicatorTabLayout and slides it between tab
 * centers. Its two ValueAnimators are never started. The layout calls setRange and then
 * setPlayTime, and each seek fires onAnimationUpdate, which stores the bar's new left and right
 * ends and invalidates its strip. draw then paints from those ends. Only the center pair of the
 * range is used.
 */
package com.ralbetec.jalnoren.base.widget.topcustomindicatortablayout;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;

public class SlideIndicator implements AnimatedIndicator, ValueAnimator.AnimatorUpdateListener {

    private TopCustomIndicatorTabLayout tabLayout;

    /**
     * Both animators run over the same values but with opposite interpolators, so one end of the
     * bar leads and the bar stretches while moving.
     */
    private ValueAnimator leftAnimator;
    private ValueAnimator rightAnimator;

    private AccelerateInterpolator accelerateInterpolator;
    private DecelerateInterpolator decelerateInterpolator;

    private int left;
    private int right;
    private int indicatorHeight;

    private RectF rectF;
    private Rect rect;

    private Paint paint;


    /**
     * Both animators last 500 ms. The ends start at the current tab's center, so until the first
     * update the bar is indicatorHeight + 44 px wide there.
     */
    public SlideIndicator(TopCustomIndicatorTabLayout tabLayout) {
        this.tabLayout = tabLayout;

        leftAnimator = new ValueAnimator();
        leftAnimator.setDuration(500);
        leftAnimator.addUpdateListener(this);

        rightAnimator = new ValueAnimator();
        rightAnimator.setDuration(500);
        rightAnimator.addUpdateListener(this);

        accelerateInterpolator = new AccelerateInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();

        rectF = new RectF();
        rect = new Rect();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        int index = (int) tabLayout.getTabCenterX(tabLayout.getCurrentPosition());
        left = index;
        right = index;
    }

    @Override
    public void setPlayTime(long time) {
        leftAnimator.setCurrentPlayTime(time);
        rightAnimator.setCurrentPlayTime(time);
    }

    @Override
    public void setRange(int fromStart, int toStart, int fromCenter, int toCenter, int fromEnd, int toEnd) {

        // Moving right, the right end decelerates and leads while the left end accelerates and
        // lags; moving left, the roles swap.
        if (toCenter - fromCenter >= 0) {
            leftAnimator.setInterpolator(accelerateInterpolator);
            rightAnimator.setInterpolator(decelerateInterpolator);
        } else {
            leftAnimator.setInterpolator(decelerateInterpolator);
            rightAnimator.setInterpolator(accelerateInterpolator);
        }
        leftAnimator.setIntValues(fromCenter, toCenter);
        rightAnimator.setIntValues(fromCenter, toCenter);
    }

    @Override
    public void draw(Canvas canvas) {
        // The bar reaches indicatorHeight / 2 + 22 px beyond each end, with corner radius
        // indicatorHeight. Example: height 8 with both ends at 100 gives left 74 and right 126.
        rectF.top = tabLayout.getHeight() - indicatorHeight;
        rectF.left = left - indicatorHeight / 2 - 22;
        rectF.right = right + indicatorHeight / 2 + 22;
        rectF.bottom = tabLayout.getHeight();
        canvas.drawRoundRect(rectF, indicatorHeight, indicatorHeight, paint);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int oldLeft = left;
        int oldRight = right;
        left = (int) leftAnimator.getAnimatedValue();
        right = (int) rightAnimator.getAnimatedValue();
        rect.top = tabLayout.getHeight() - indicatorHeight;
        rect.left = Math.min(oldLeft, left) - indicatorHeight / 2 - 22;
        rect.right = Math.max(oldRight, right) + indicatorHeight / 2 + 22;
        rect.bottom = tabLayout.getHeight();
        // Invalidates only the strip where the bar was and is drawn.
        tabLayout.invalidate(rect);
    }

    @Override
    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    @Override
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    /**
     * Both animators share the 500 ms duration, so the left one's duration stands for both.
     */
    @Override
    public long getDuration() {
        return leftAnimator.getDuration();
    }
}
