/*
 * Extends the AppBarLayout scroll behavior so that flings neither fight a new touch nor keep
 * running past the bar's limits. On touch down it aborts the private fling scroller, which it
 * reads by reflection. On each non-touch nested scroll or pre-scroll it stops the nested fling
 * once the bar is fully expanded or fully collapsed. Every touch event also reports a drag flag to
 * an optional FlingListener.
 */
package com.ralbetec.jalnoren.base.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

import logging.Logger2;
import ng.FlingListener;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    /**
     * Set to 1 when the latest touch event was a move and to 0 for any other action, then passed
     * to the listener.
     */
    private int isDragging = 0;
    private FlingListener listener;

    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * explain: 反射获取AppBarLayout中私有字段scroller(滑翔时用到的对象)
     *
     * @param object 实例
     * @param field  字段名
     * @return 该字段类型对应的实例实体
     */
    private Object getSuperField(Object object, String field) {
        // The lookup climbs exactly three superclasses from the runtime class, so a subclass of
        // this behavior moves the search up one level. Any reflection failure prints its stack
        // trace and returns null.
        Object defValue = null;
        try {
            Field superField = object.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField(field);
            superField.setAccessible(true);
            return superField.get(object);
        } catch (Exception exception) {
            exception.printStackTrace();
            return defValue;
        }
    }

    /**
     * type = ViewCompat.TYPE_NON_TOUCH时，只要能向y轴滚动，则滑翔状态应该是存在的，
     * 那么则判断最顶部和最底部的情况，如果是这两种状态的其中一种，那么可以滑翔状态应该是结束状态，则停止投递；
     */
    private void stopFlingOnEdge(int dyUnconsumed, AppBarLayout appBarLayout, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // An offset of 0 means fully expanded, and -getTotalScrollRange() means fully
            // collapsed. Example: with a range of 300, an offset of -300 and an upward push of dy
            // 12, the fling is stopped.
            int currentOffset = getTopAndBottomOffset();
            //滑着滑着，视图到了顶部时，停止自动投递
            if (dyUnconsumed < 0 && currentOffset == 0) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            } else if (dyUnconsumed > 0 && currentOffset == -appBarLayout.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Aborting the fling on touch down lets the new gesture take over at once instead of the
        // bar continuing to glide.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Object scroller = getSuperField(this, "scroller");
            if (scroller != null && scroller instanceof OverScroller) {
                ((OverScroller) scroller).abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               @ViewCompat.NestedScrollType int type) {
        // Super runs first so that the offset checked next already includes this scroll step.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        stopFlingOnEdge(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // The pre-scroll passes the full requested dy, because nothing has been consumed yet at
        // this point.
        stopFlingOnEdge(dy, child, target, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout abl, MotionEvent ev) {
        Logger2.debug("FixAppBarLayoutBehavior->onTouchEvent>>> : " + (ev.getAction() == ev.ACTION_MOVE));
        isDragging = ev.getAction() == ev.ACTION_MOVE ? 1 : 0;
        if (listener != null) {
            listener.onDragStateChanged(isDragging, true);
        }
        return super.onTouchEvent(parent, abl, ev);
    }
}
