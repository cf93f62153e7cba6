/*
 * Measures a ViewPager as tall as its tallest child and lets swiping be switched off. onMeasure
 * measures every child with the pager's own specs, keeps the tallest one, and hands it to
 * resolveHeight, which fits that height to the mode of the height spec. While noScroll is set,
 * both touch paths return false. Both paths also turn an IllegalArgumentException from the
 * ViewPager into false. When the view is attached, two ViewPager fields are written by reflection,
 * and then the current item is set again.
 */
package com.ralbetec.jalnoren.base.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import logging.Logger2;

import java.lang.reflect.Field;

/**
 * @description: 重写ViewPager控制滑动
 */
public class WrapContentHeightViewPager extends ViewPager {
    public boolean scrollEnabled = false;
    private boolean noScroll;

    public WrapContentHeightViewPager(Context context) {
        this(context, null);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Worked cases: EXACTLY 400 returns 400 whatever the child is. AT_MOST 500 gives 320 for a
     * 320-tall child and 500 for a 600-tall child. UNSPECIFIED gives the child's height. A null
     * view gives 0 unless the mode is EXACTLY.
     */
    private int resolveHeight(int measureSpec, View view) {
        int mode = MeasureSpec.getMode(measureSpec);
        int contentHeight = 0;
        int pagerHeight = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            return pagerHeight;
        }
        if (view != null) {
            contentHeight = view.getMeasuredHeight();
        }

        if (mode == MeasureSpec.AT_MOST) {
            return Math.min(contentHeight, pagerHeight);
        }
        return contentHeight;
    }


    /**
     * Sets a boolean field declared in the superclass of the given class.
     */
    private void setSuperBooleanField(Class<?> clazz, String fieldName, boolean value) {
        try {
            // The field is looked up on the superclass of clazz, which for this class is
            // ViewPager. Any failure, such as a missing field, is printed and ignored, so
            // attaching never throws from here.
            Field field = clazz.getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(this, value);
            Logger2.log("reflectField>>> : "+field.getBoolean(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射重置ViewPager内部状态
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both fields are written before setCurrentItem, so that call runs with mFirstLayout false
        // and mIsBeingDragged true.
        setSuperBooleanField(getClass(), "mFirstLayout", false);
        setSuperBooleanField(getClass(), "mIsBeingDragged", true);
        setCurrentItem(getCurrentItem());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is off the pager never intercepts, so the views inside it keep receiving
        // the gesture.
        if (noScroll) return false;
        try{
            return super.onInterceptTouchEvent(event);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按最高子View的高度测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            int childCount = getChildCount();
            View bigView = null;
            // Starting at -1 lets a child of height 0 still win. With equal heights the earliest
            // child is kept, because the test is strictly greater.
            int bigHeight = -1;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child != null) {
                    child.measure(widthMeasureSpec, heightMeasureSpec);
                    int height = child.getMeasuredHeight();
                    if (height > bigHeight) {
                        bigView = child;
                        bigHeight = height;
                    }
                }
            }

            // bigView stays null only if every child slot was null. Child 0 is then used, and if
            // it is null too, resolveHeight receives null.
            if (bigView == null) {
                bigView = getChildAt(0);
            }
            if (bigView != null) {
                bigView.measure(widthMeasureSpec, heightMeasureSpec);
            }
            // Width keeps the value from super.onMeasure; only the height is replaced.
            setMeasuredDimension(getMeasuredWidth(), resolveHeight(heightMeasureSpec, bigView));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger2.log(this + " onTouchEvent>>> : " + noScroll);
        // Returning false means this view does not consume the event.
        if (noScroll) return false;
        try{
            return super.onTouchEvent(event);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置是否禁止滑动
     * @param noScroll true 时禁止滑动
     *
     * */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
        Logger2.log(this + " setNoScroll>>> : " + noScroll);
    }

}
