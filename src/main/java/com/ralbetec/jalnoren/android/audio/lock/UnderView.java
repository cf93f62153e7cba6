/*
 * Turns horizontal drags on this view into a slide of another view to close the lock screen. Down
 * and move events shift `slideView` right by the finger's distance from the touch-down point,
 * clamped at zero, and fade this view's background alpha from 200 toward 0. On release or cancel,
 * a drag beyond 30% of the screen width animates the view off-screen over 250 ms and then finishes
 * the host activity; a shorter drag animates it back. `attach` must be called before any touch, or
 * `slideView` is null.
 */
package com.ralbetec.jalnoren.android.audio.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.core.BaseApplication;

import com.ralbetec.android.util.ScreenUtils;

public class UnderView extends View {

    View slideView;
    float downX;
    float screenWidth;
    Activity hostActivity;

    public UnderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnderView(Context context) {
        super(context);
    }

    /**
     * 滑动到一定的距离就直接动画关闭，否则动画回到初始位置
     * @param moveEnd 手指抬起来的X坐标
     */
    private void onDragReleased(float moveEnd) {
        // Example: on a 1080-pixel-wide screen the threshold is 324, so a 400-pixel drag closes
        // the screen and a 300-pixel drag snaps back.
        double distance = moveEnd - downX;
        if (distance > screenWidth * 0.3) {
            // The target `translationX` is `screenWidth` minus the view's left edge, which moves
            // it just past the right side of the screen.
            animateSlide(screenWidth - slideView.getLeft(), true);
        } else {
            animateSlide(-slideView.getLeft(), false);
        }
    }

    /**
     * 滑动时更新控件的位置和背景色的透明度
     * @param moveX 手指移动到当前的X坐标
     */
    private void updateDrag(float moveX) {
        float moveDistance = moveX - downX;
        // Leftward drags are clamped, so the view never moves left of its resting place.
        if (moveDistance < 0) {
            moveDistance = 0;
        }
        slideView.setTranslationX(moveDistance);
        // Example: a 540-pixel shift on a 1080-pixel screen gives percent 0.5, so alpha becomes
        // 100.
        float percent = (screenWidth - slideView.getTranslationX())/screenWidth;
        if (getBackground() != null) {
            getBackground().setAlpha((int) (200 * percent));
        }
    }

    /**
     * Applies the same fade formula as a drag, once per animation frame.
     */
    private void updateBackgroundAlpha(ValueAnimator animation) {
        float percent = (screenWidth - slideView.getTranslationX())/screenWidth;
        if (getBackground() != null) {
            getBackground().setAlpha((int) (200 * percent));
        }
    }

    /**
     * 滑动动画
     * @param moveDistance 移动距离
     * @param isFinishActivity 是否要关闭
     */
    private void animateSlide(float moveDistance, final boolean isFinishActivity) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(slideView, "translationX", moveDistance);
        animator.addUpdateListener(animation -> updateBackgroundAlpha(animation));
        animator.setDuration(250).start();
        // The end listener is added after `start()`, but it still fires because the animation
        // finishes 250 ms later on the main thread.
        if (isFinishActivity) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hostActivity.finish();
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    public void attach(View view, Activity activity) {
        slideView = view;
        // The width is compared against `event.getX()`, which is relative to this view, so both
        // assume this view spans the full screen width.
        screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getContext());
        hostActivity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moveX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = moveX;
                onAnimationEnd();
                updateDrag(moveX);
                break;
            case MotionEvent.ACTION_MOVE:
                updateDrag(moveX);
                break;
            case MotionEvent.ACTION_UP:
                onDragReleased(moveX);
                break;
            // A cancel is handled like a release, so the view never stays half-dragged.
            case MotionEvent.ACTION_CANCEL:
                onDragReleased(moveX);
                break;
        }
        // Always returning true keeps this view receiving the move and up events that follow a
        // down.
        return true;
    }



}
