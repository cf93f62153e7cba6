package com.ralbetec.jalnoren.core.service.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.android.main.CustomViewPager;

/**
 * A pager whose pages change only through setCurrentItem (the home tab bar), never by a swipe.
 */
public class NoScrollHorizontalViewPager extends CustomViewPager {
    public NoScrollHorizontalViewPager(Context context) {
        super(context);
        setPagingEnabled(false);
    }

    public NoScrollHorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPagingEnabled(false);
    }
}
