/*
 * Scales and fades ViewPager pages by their offset from the centre page, so each side page shrinks
 * toward the centre.
 */
package com.ralbetec.jalnoren.android.story.recommend;

import android.annotation.SuppressLint;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * 轮播样式
 */
public class BannerViewPagerTransformer implements ViewPager.PageTransformer {

    /**
     * 缩放比例
     */
    final float scaleRatio;
    final float alphaRatio;

    public BannerViewPagerTransformer() {
        scaleRatio = 0.92f;
        alphaRatio = 0.9f;
    }

    @SuppressLint("CutPasteId")
    @Override
    public void transformPage(View page, float position) {
        // Both formulas give 1 at position 0 and fall off linearly on either side. At -1 or 1 the
        // scale is 0.92 and the alpha 0.9.
        float scale = 1 + (position < 0 ? 1 - scaleRatio : scaleRatio - 1) * position;
        float alpha = 1 + (position < 0 ? 1 - alphaRatio : alphaRatio - 1) * position;
        // Left pages pivot on their right edge and right pages on their left edge, so both shrink
        // toward the centre page.
        if (position < 0) {
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() / 2);
        } else {
            page.setPivotX(0);
            page.setPivotY(page.getHeight() / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.abs(alpha));
    }

}
