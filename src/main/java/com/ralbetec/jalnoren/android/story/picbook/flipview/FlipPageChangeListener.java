package com.ralbetec.jalnoren.android.story.picbook.flipview;

/**
 * Told by FlipViewPager of its page scrolls, selections and scroll states.
 */
public interface FlipPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
