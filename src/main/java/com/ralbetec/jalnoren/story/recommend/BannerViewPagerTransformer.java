/*
 * Shrinks and fades banner pages linearly as they move off center, reaching 0.92 scale and 0.9
 * alpha one page away, pivoting on the edge that faces the center page.
 */
package com.ralbetec.jalnoren.story.recommend;

import android.annotation.SuppressLint;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class BannerViewPagerTransformer implements ViewPager.PageTransformer {

    final float minScale = .92f;
    final float minAlpha = .9f;

    @SuppressLint("CutPasteId")
    @Override
    public void transformPage(View view, float position) {
        // Example: at position -0.5 the scale is 0.08 × -0.5 + 1 = 0.96 and the alpha 0.95; at
        // position 1 they are 0.92 and 0.9.
        float scaleFactor = position < 0 ? (1 - minScale)*position + 1 : (minScale - 1)*position + 1;
        float alphaFactor = position < 0 ? (1 - minAlpha)*position + 1 : (minAlpha - 1)*position + 1;
        if (position < 0) {
            view.setPivotX(view.getWidth());
            view.setPivotY(view.getHeight() / 2);
        } else {
            view.setPivotX(0);
            view.setPivotY(view.getHeight() / 2);

        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        // Math.abs keeps alpha non-negative for pages far enough away that the linear formula
        // drops below zero.
        view.setAlpha(Math.abs(alphaFactor));
    }
}
