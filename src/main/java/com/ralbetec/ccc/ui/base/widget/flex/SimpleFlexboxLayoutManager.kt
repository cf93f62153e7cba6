/*
 * Places items left to right in rows and wraps when the next item would pass maxWidth. Rows are
 * capped at maxLineCount and items at maxChildCount when those are above zero. Each layout pass
 * removes every view and places items again from position 0, so nothing scrolls or recycles. A
 * row's height comes from the first item in it. After placing, requestLayout sets the measured
 * size, but only when recyclerView is non-null.
 */
package com.ralbetec.ccc.ui.base.widget.flex

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger2

/**
 * 简单的流式布局：
 *     1. 不支持 grow/shrink
 *     1. 支持最大行数和x轴最大距离设置，超过会换行，最后一行超过会截断
 */
class SimpleFlexboxLayoutManager protected constructor() :
    LinearLayoutManager(null) {

    private var recyclerView: RecyclerView? = null
    private var maxChildCount = 0
    private var maxLineCount = 0

    // 定义最大宽度和固定宽度的属性
    // Rows wrap at the list's own width less its end padding, read at the first layout.
    private var maxWidth: Lazy<Number> = lazy { width - paddingEnd }
    /**
     * Read once, the first time requestLayout runs with recyclerView set. Later width changes are
     * not seen.
     */
    private var fixedWidth: Lazy<Number> = lazy { width }

    private var currentX = 0
    private var currentY = 0
    private var lineHeight = 0
    /**
     * Used both as the horizontal gap between items and the vertical gap between rows.
     */
    private var lineSpacing = 0

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            // Nothing to lay out during a pre-layout pass with no attached children.
            if (state.isPreLayout && childCount == 0) {
                return
            }
            Logger2.tag("devxxx").debug("FlexLayoutManager onLayoutChildren....")
            // 记录当前X和Y的位置
            currentX = paddingStart
            currentY = 0
            // 移除所有已添加的子View
            removeAllViews()
            Logger2.tag("devxxx").debug("当前item count: $itemCount")

            lineHeight = 0
            var continueRun = true
            // 当前所在行的索引
            var lineIndex = 0
            // 放置每个子View
            for (i in 0 until itemCount) {
                val view = recycler.getViewForPosition(i)
                // 测量子View
                measureChildWithMargins(view, 0, 0)
                val childWidth = getDecoratedMeasuredWidth(view)
                val childHeight = getDecoratedMeasuredHeight(view)

                // 以第一个子View的高度作为行高
                if (lineHeight == 0) {
                    lineHeight = childHeight
                }

                // With maxLineCount 0, the default, lineIndex never equals -1, so the number of
                // lines is unlimited. With maxLineCount 2, this is true once lineIndex reaches 1.
                val currentLine = maxLineCount - 1 == lineIndex
                val hasSafeSpace: Boolean
                if (currentLine) {
                    // 当前View是最后一行，那么多就不往下展示了
                    hasSafeSpace = continueRun && currentX + childWidth > getMaxWidth()
                    if (hasSafeSpace) {
                        continueRun = false
                    }
                } else {
                    hasSafeSpace = currentX + childWidth > getMaxWidth()
                }

                if (continueRun) {
                    // 检查是否已达到最大数量
                    if (maxChildCount > 0 && i >= maxChildCount - 1) {
                        continueRun = false
                    }
                    // 添加View
                    addView(view)

                    // hasSafeSpace is true when the item would overflow. For example, with
                    // maxWidth 300, currentX 250 and an item 80 wide, 330 > 300, so the item
                    // starts a new row at paddingStart.
                    if (hasSafeSpace) {
                        // 检查是否已放满一行
                        lineIndex++
                        currentX = paddingStart
                        currentY += lineHeight + lineSpacing
                        // Taller items placed later on the same row do not raise lineHeight.
                        lineHeight = childHeight // 重置行高
                    }
                    // 确定View的坐标
                    layoutDecorated(
                        view,
                        currentX,
                        currentY,
                        currentX + childWidth,
                        currentY + childHeight
                    )

                    // 更新X轴坐标
                    currentX += childWidth + lineSpacing
                }
            }
            // Calls the override below so the height just computed is applied.
            requestLayout()
        } catch (e: Exception) {
            // On failure, whatever was placed before the exception stays laid out.
            e.printStackTrace()
        }
    }

    override fun requestLayout() {
        // 如果RecyclerView已连接，更新其高度
        if (recyclerView != null) {
            // For example, two rows 40 high with spacing 8 give currentY 48 and a height of 48 +
            // 40 + 8 = 96.
            val targetHeight = currentY + lineHeight + lineSpacing
            setMeasuredDimension(getFixedWidth(), targetHeight)
        }
        super.requestLayout()
    }

    private fun getMaxWidth() = maxWidth.value.toInt()

    private fun getFixedWidth() = fixedWidth.value.toInt()

}
