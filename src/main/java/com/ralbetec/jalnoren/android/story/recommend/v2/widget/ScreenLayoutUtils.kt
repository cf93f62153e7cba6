/*
 * Screen-width helpers and a margin routine that makes items fill the screen. applyMargins finds
 * whether the holder's position is at the left or right edge and takes each item's spacing share
 * from ItemWidthCalculator. It then splits that share into constraint margins.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.widget

import android.view.View
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.recommend.v2.getHorizontalMargin
import com.ralbetec.jalnoren.android.story.recommend.v2.getSectionSpacing

/**
 * 延迟加载屏幕宽度，避免重复计算
 */
private val cachedScreenWidth by lazy { ScreenUtils.getScreenWidth() }

/**
 * 获取屏幕宽度
 */
fun getScreenWidth() = cachedScreenWidth

/**
 * 计算Item宽度
 *
 * @param itemCount 展示Item数量
 * @param pageMargin 左右边距
 * @param centerSpace Item之间间距
 * @param offsetSpace 额外占用的宽度
 */
fun calculateItemWidth(
    itemCount: Int,
    pageMargin: Int = getHorizontalMargin(),
    centerSpace: Int = getSectionSpacing(),
    offsetSpace: Int = 0,
): Int {
    // Item的宽度 = (屏幕宽度 - (左右边距 + 中间边距)) / 数量
    return ((cachedScreenWidth - (centerSpace * (itemCount - 1) + pageMargin * 2.0f + offsetSpace)) / itemCount).toInt()
}

/**
 * 获取约束布局边距，使其在同一界面占用屏幕最大化
 */
fun BindingAdapter.BindingViewHolder.applyMargins(
    targetView: View,
    itemCount: Int,
    currPosition: Int = -1
) {
    // Nothing happens unless the adapter is attached to a RecyclerView with a layout manager.
    val view = adapter.rv ?: return
    val layoutManager = view.layoutManager ?: return

    // -1 means no position was passed, so modelPosition supplies it.
    val position = if (currPosition == -1) modelPosition else currPosition

    val helper = DefaultDecoration.Edge.computeEdge(position, layoutManager, false)
    val first = helper.left
    val end = helper.right

    val itemWidth = ItemWidthCalculator.calculateWidth(itemCount)
    val margin = getHorizontalMargin()

    // targetView must be inside a ConstraintLayout, whose params ConstraintProperties edits.
    ConstraintProperties(targetView).run {
        when {
            // A lone item is both first and end, and first wins. With margin 20 and share 20 over
            // three items, the margins are 20/0, 10/10 and 0/20, leaving 10-pixel gaps.
            first -> {
                margin(ConstraintSet.LEFT, margin)
                margin(ConstraintSet.RIGHT, itemWidth - margin)
            }

            end -> {
                margin(ConstraintSet.LEFT, itemWidth - margin)
                margin(ConstraintSet.RIGHT, margin)
            }

            else -> {
                margin(ConstraintSet.LEFT, itemWidth / 2)
                margin(ConstraintSet.RIGHT, itemWidth / 2)
            }
        }
        apply()
    }
    // Requests a new layout pass so the new margins are measured.
    targetView.requestLayout()
}
