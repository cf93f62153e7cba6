/*
 * Smooth scroller for a RecyclerView that stops a vertical scroll with the target item flush
 * against the start of the list, at a fixed time per inch of travel.
 */
package com.ralbetec.jalnoren.android.story.album.scroller;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑滚动，目标项对齐到顶部
 */

public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
    /**
     * 滑动速度：每英寸16毫秒
     */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Time in ms per pixel is 16 ms spread over the densityDpi pixels in one inch. At 480 dpi
        // that is 16 / 480 ≈ 0.033 ms per pixel, so scroll speed per inch is the same on every
        // screen density.
        return 16f / displayMetrics.densityDpi;
    }
}
