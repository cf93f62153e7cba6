/*
 * Places RecyclerView items left to right in wrapping rows and sizes the host RecyclerView to fit
 * them. Each onLayoutChildren pass measures and positions items while tracking currentX, offsetY
 * and rowHeight. The overridden requestLayout reads those values to set the host's measured size.
 * While collapsed, placement stops after collapseThreshold items, or when the last visible row
 * cannot also hold the last item's width. Only then is the item tagged "expand_btn" placed. While
 * expanded, every item and the button are placed.
 */
package com.ralbetec.jalnoren.android.story.search.v2.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import app.ui.dp

class CustomFlexboxLayoutManager(
    context: Context,
    // 传入宿主 RecyclerView 引用
    private val hostRecyclerView: RecyclerView? = null
) : LinearLayoutManager(context) {

    var adapter: BindingAdapter? = null
    private val itemSpacing = 12.dp

    /**
     * Lazy, so width and padding are read once on first access and later size changes are not
     * picked up; rightBound works the same way.
     */
    private val innerWidth by lazy {
        width - paddingStart - paddingEnd
    }

    private val rightBound by lazy {
        width - paddingEnd
    }

    var isExpanded: Boolean = false
        set(value) {
            field = value
            // Relayout is skipped when _data yields null or an empty collection.
            val data = adapter?._data
            if (data.isNullOrEmpty()) {
                return
            }
            requestLayout() // 状态变化时主动触发重新布局
        }
    /**
     * When collapsed, items from index collapseThreshold on are refused, and the row with index
     * visibleRows - 1 is compressed to leave room for the last item.
     */
    private var collapseThreshold = 5
    private var visibleRows = 2
    private var currentX = paddingStart // 初始 X 坐标（左内边距）
    private var offsetY = 0 // 初始 Y 坐标
    private var rowHeight = 0 // 初始行高度

    private fun findLastView(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): View? {
        // Returns the view for the last adapter position, or null when there are no items; its
        // width is reserved at the end of the compressed row.
        val lastPosition = state.itemCount - 1
        return if (lastPosition >= 0) {
            recycler.getViewForPosition(lastPosition)
        } else {
            null
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // 空值校验
        if (state == null || recycler == null) {
            return
        }
        try {
            if (state.isPreLayout && childCount == 0) {
                return
            }

            currentX = paddingStart
            offsetY = 0
            // With no items the pass returns here, so nothing is placed and the host is not
            // resized.
            val endConer = findLastView(recycler, state)
            if (endConer == null) {
                return
            }
            // The last item is measured before removeAllViews so its decorated width is known
            // before any row is filled.
            measureChildWithMargins(endConer, 0, 0)
            val endConerWidth = getDecoratedMeasuredWidth(endConer) // 最后一个按钮的宽度
            // Children from the previous pass are removed, so only the views accepted below are
            // attached.
            removeAllViews()
            rowHeight = 0 // 初始化当前行高度
            val itemCount = state.itemCount
            var isLastRow = false // 是否是最后一行

            // 遍历测量并布局所有 item
            var row = 0
            // haveFull stays true while regular items may still be placed. isFull turns true once
            // the expand button may be placed. In collapsed mode both flip together, ending
            // regular items and admitting the button.
            var isFull = false
            var haveFull = true

            for (i in 0 until itemCount) {
                // 1. 获取当前 item 布局
                val childView = recycler.getViewForPosition(i)

                //展开按钮的tag是"expand_btn"
                val isExpandBtn = childView.tag == "expand_btn"
                // 展开按钮按展开状态旋转
                val expandBtn = if (isExpandBtn) childView else null
                expandBtn?.rotation = if (isExpanded) 180f else 0f

                // 2. 带 margin 补偿地测量 child 的宽度和高度
                measureChildWithMargins(childView, 0, 0)

                // 3. child 宽度
                val childWidth = getDecoratedMeasuredWidth(childView)
                val childHeight = getDecoratedMeasuredHeight(childView)

                // A row's height is the height of its first child, set here for the first row and
                // at each wrap.
                if (rowHeight == 0) {
                    rowHeight = childHeight // 初始化当前行高度
                }
                // plus: 剩余空间不够放下最后一个按钮时，最后一行压缩宽度，放末尾按钮
                isLastRow = row == visibleRows - 1
                val lastRowNeedCompress =
                    !this.isExpanded && !isExpandBtn && isLastRow
                val needOver = if (lastRowNeedCompress) {
                    // Example with rightBound 300, currentX 150, a child 80 wide, spacing 36 and
                    // last item 40: 150+80+36+40 = 306 > 300. This child and all later regular
                    // items are refused, and the button (150+40 ≤ 300) goes at x 150.
                    val willExceed =
                        haveFull && currentX + childWidth + itemSpacing + endConerWidth > rightBound
                    if (willExceed) {
                        // 超过右边界，需要压缩，保证还有展开按钮
                        haveFull = false
                        isFull = true
                    }
                    willExceed
                } else {
                    currentX + childWidth > rightBound // 超过右边界，需要换行
                }

                // plus: 折叠时放下 collapseThreshold 个 item 后，不再放其他 item
                val expanded = this.isExpanded
                // Example: with collapseThreshold 5, index 5 is the first regular item refused
                // when collapsed, even if the row still has room.
                if (!expanded && haveFull && !isExpandBtn && !isFull && !(i < collapseThreshold)) {
                    haveFull = false
                    isFull = true
                }
                if (expanded) {
                    isFull = true
                }

                // 展开按钮只在放满或展开时放置，其他 item 只在还有空间时放置
                if (if (isExpandBtn) isFull else haveFull) {
                    addView(childView)
                    // 超过右边界，需要换行
                    if (needOver) {
                        // Example: rightBound 300, paddingStart 0, children 100 wide and spacing
                        // 36. Children land at x 0 and 136; the third would end at 372 > 300, so
                        // it starts a new row at x 0.
                        row++
                        currentX = paddingStart
                        offsetY += rowHeight + itemSpacing
                        rowHeight = childHeight
                    }

                    layoutDecorated(childView, currentX, offsetY, currentX + childWidth, offsetY + childHeight)
                    currentX += childWidth + itemSpacing
                }
            }

            // 核心：触发宿主 RecyclerView 重新测量+重新布局（关键！）
            requestLayout()
        } catch (e: Exception) {
            // Any exception ends the pass, keeping the views already added, and its text is
            // reported.
            StoryAnalytics.reportTagLayoutError(e.toString())
        }
    }

    /**
     * The measured size is forced only when a host RecyclerView was given. Example: two rows 40 px
     * high with 36 px spacing leave offsetY 76, giving a height of 76 + 40 + 36 = 152.
     */
    override fun requestLayout() {
        hostRecyclerView?.let {
            // 强制给宿主 RecyclerView 设置 MeasuredDimension（核心！）
            val measureWidth = innerWidth
            val measureHeight = offsetY + rowHeight + itemSpacing
            // 调用 RV 的 setMeasuredDimension，强制修改测量尺寸
            setMeasuredDimension(measureWidth, measureHeight)
        }
        // 请求重新 measure/layout
        super.requestLayout()
    }
}
