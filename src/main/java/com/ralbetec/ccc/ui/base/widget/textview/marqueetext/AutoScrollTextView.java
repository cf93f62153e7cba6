/*
 * Keeps a single-line text view scrolling its marquee indefinitely. It reports itself as always
 * focused, ignores the window losing focus, and makes itself focusable only when it becomes
 * visible.
 */
package com.ralbetec.ccc.ui.base.widget.textview.marqueetext;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView;

/**
 * 默认强制获取焦点滚动
 */
public class AutoScrollTextView extends CommonTextView {

    public AutoScrollTextView(Context context) {
        super(context);
        initMarquee();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    private void initMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat forever; the marquee runs only on a single
        // line.
        setMarqueeRepeatLimit(-1);
        setSingleLine();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(true, direction, previouslyFocusedRect);
        } else {
            super.onFocusChanged(false, direction, previouslyFocusedRect);
        }
    }

    /**
     * 强制获取焦点，失去焦点会停止滚动
     */
    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while it considers itself focused, so answering true
        // keeps scrolling going regardless of the real focus.
        return true;
    }


    /**
     * 只在窗口获得焦点时传递，忽略窗口失去焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Passing on only gains of focus keeps the marquee from pausing when the window loses
        // focus.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(true);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // GONE leaves focusability as it was.
        if (visibility == VISIBLE) {
            setFocusable(true);
        } else if (visibility == INVISIBLE) {
            setFocusable(false);
        }
    }
}
