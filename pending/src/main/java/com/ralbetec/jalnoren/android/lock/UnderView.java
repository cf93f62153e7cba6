/*
 * Touch layer that lets the user drag a content view to the right and, on release, either slides
 * it off to the right and finishes the activity or springs it back. Each touch moves the content
 * view's translationX by the horizontal distance from the press point, and this view's background
 * fades as the content moves. setup must be called before any touch, since dragging uses
 * contentView and divides by screenWidth.
 */
package com.ralbetec.jalnoren.android.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralbetec.jalnoren.android.listen.audio.AudioEventReporter;
import com.ralbetec.jalnoren.core.CoreContext;
import com.ralbetec.jalnoren.core.util.ScreenUtil;

public class UnderView extends View {

    /**
     * The view that is dragged; set by setup.
     */
    View contentView;

    /**
     * X of the press, relative to this view; every drag offset is measured from it.
     */
    float downX;
    /**
     * Read once in setup; scales the unlock threshold and divides the alpha formula.
     */
    float screenWidth;

    public UnderView(Context context) {
        super(context);
    }

    public UnderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    Activity activity;

    public void setup(View contentView, Activity activity) {
        this.contentView = contentView;
        // Width comes from the application context, not from this view's own size.
        screenWidth = ScreenUtil.getScreenWidth(CoreContext.getContext());
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Falls into the move case with x equal to downX, so the first drag offset is
                // zero.
                downX = x;
                onAnimationEnd();
                // falls through to apply the initial drag position
            case MotionEvent.ACTION_MOVE:
                dragTo(x);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onRelease(x);
                break;
            default:
                break;
        }

        // Always consumes the event so this view keeps receiving the move, up and cancel events of
        // the gesture.
        return true;
    }

    private void dragTo(float x) {
        float xPr = x - downX;
        // Clamped so dragging left never moves the content left of its start position.
        if (xPr < 0) {
            xPr = 0;
        }
        contentView.setTranslationX(xPr);
        float w = screenWidth;
        if (getBackground() != null) {
            // Alpha goes from 200 at rest to 0 at a full screen width; for example width 1080 and
            // translation 540 give (1080-540)/1080*200 = 100.
            getBackground().setAlpha((int) ((w - contentView.getTranslationX()) / w * 200));
        }
    }

    private void onRelease(float x) {
        float xPr = x - downX;

        // Cancel and up both use the final x; with a width of 1080 the threshold is 324, so a
        // release 325 px right of the press unlocks and 324 or less springs back.
        if (xPr > screenWidth * 0.3) {
            // This target translation puts the content view's left edge at screenWidth, just off
            // the right side.
            float w = screenWidth - contentView.getLeft();
            animateTo(w, true);
        } else {
            // Translation -getLeft() places the content's left edge at x 0 of its parent; for a
            // view with left 0 this is simply back to rest.
            animateTo(-contentView.getLeft(), false);
        }

    }

    private void animateTo(float x, boolean unlock) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, "translationX", x);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (getBackground() != null) {
                    getBackground().setAlpha((int) ((screenWidth - contentView.getTranslationX()) / screenWidth * 200));
                }
            }
        });
        objectAnimator.setDuration(250).start();

        // Only a successful swipe finishes the activity and reports the event, once the 250 ms
        // slide ends.
        if (unlock) {
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    activity.finish();
                    super.onAnimationEnd(animation);
                    AudioEventReporter.reportEvent(activity, "滑动解锁");
                }
            });
        }
    }


}
