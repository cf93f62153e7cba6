/*
 * Computes each item's share of the horizontal spacing in a full-screen row.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.widget

import androidx.annotation.Px
import com.ralbetec.jalnoren.android.story.recommend.v2.getHorizontalMargin
import com.ralbetec.jalnoren.android.story.recommend.v2.getSectionSpacing

/**
 * Item宽度计算器
 */
object ItemWidthCalculator {

    @Px
    fun calculateWidth(
        itemCount: Int,
        pageMargin: Int = getHorizontalMargin(),
        centerSpace: Int = getSectionSpacing(),
    ): Int {
        val freeSpace = (getScreenWidth() - (centerSpace * (itemCount - 1) + pageMargin * 2)).toFloat()
        // Algebraically this is (centerSpace*(itemCount-1)+pageMargin*2)/itemCount: with margin
        // 20, spacing 10 and three items, any screen width gives 20.
        return (getScreenWidth() / itemCount.toFloat() - freeSpace / itemCount).toInt()
    }
}
