package com.ralbetec.jalnoren.android.story.picbook.book.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator  extends ViewPager.OnPageChangeListener {
    /**
     * Set the listener for page change events.
     *
     * @param listener
     *            the page change listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
