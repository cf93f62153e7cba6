/*
 * Lays out a single horizontal row of items, centers the first one, and scales each child by its
 * distance from the middle of the view. onLayoutChildren places every item itself only on the
 * first pass, then snaps to the second item when there are more than two; later passes go to the
 * default linear layout. scrollHorizontallyBy counts the distance scrolled since the last reset.
 * Once layout is done, it refuses movement while scrolling is disabled or past one item width, and
 * it rescales the children after every accepted scroll. An inner smooth scroller centers its
 * target and can be slowed for programmatic scrolls.
 */
package com.ralbetec.jalnoren.android.story.device.widget

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * minScale is the smallest scale a child reaches; children at least a third of the half-width from
 * the center stay at it.
 */
class CenterLayoutManager(context: Context, private val minScale: Float) : LinearLayoutManager(context, HORIZONTAL, false) {
    /** 自定义速度 */
    private val smoothScroller = CenterSmoothScroller(context)

    /** RecyclerView滑动的偏移量 */
    private var scrollOffset = 0

    /** 页面是否显示完毕 */
    private var layoutCompleted = false

    /** 是否允许滑动 */
    private var scrollEnabled = true

    /** 可滑动的最大范围 */
    private var maxScrollDistance = -1

    /** 平滑滚动耗时的除数，越小滚动越慢 */
    private var scrollTimeFactor = 1.0f


    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (orientation == VERTICAL) return 0
        // The offset grows before any check, so a refused dx still counts toward the limit until
        // resetScrollOffset clears it.
        scrollOffset += dx
        val computeHorizontalScrollOffset = scrollOffset
        if (layoutCompleted) {
            if (!scrollEnabled) return 0
            // After layout, with itemWidth 300 the limit is 300: once the accumulated offset
            // passes 300 in either direction, every further dx returns 0, so one gesture moves
            // about one item.
            if (maxScrollDistance > 0 && abs(computeHorizontalScrollOffset) > maxScrollDistance) {
                return 0
            }
        }
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        applyCenterScale()
        return scrolled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        //在缩放和加载数据的时候会多次调用onLayoutChildren方法重新加载LayoutManager,所以仅限第一次调用填充LayoutManager
        if (layoutCompleted) { //防止多次调用onLayoutChildren方法
            super.onLayoutChildren(recycler, state)
            return
        } else if (recycler == null) {
            return
        }
        detachAndScrapAttachedViews(recycler) // 简单说就是从RecyclerView中拆除他的孩子,作用就是防止重复填充视图
        var scrollX = 0//记录滚动的x偏移值
        val itemCount = state?.itemCount ?: 0//viewHolder数量
        val isHasPaddingItem = itemCount > 2
        var itemWidth = 0
        for (i in 0 until itemCount) {
            val view = try {
                recycler.getViewForPosition(i)//从缓存中获取视图
            } catch (e: Exception) {
                continue
            }
            addView(view) // children会记录LayoutManager中添加的view,你不添加就不会填充
            measureChildWithMargins(view, 0, 0)// 将view的margin等给考虑到,没margin就是0
            itemWidth = getDecoratedMeasuredWidth(view) //保存View的宽度 (距离左上右下)
            val viewHeight = getDecoratedMeasuredHeight(view) // //保存View的高度
            // Only the first item sets the start. With width 1080 and itemWidth 300, items go at
            // left 390, 690 and 990, each placed directly after the previous one.
            if (scrollX == 0) scrollX = (getWidth() - itemWidth) / 2
            layoutDecorated( // 将view进行测绘
                view,
                scrollX,//childLeft, //left 和ItemdecorationLeft
                0,//childTop, //top 和ItemdecorationTop
                scrollX + itemWidth,//childRight,
                viewHeight,//childBottom,
            )
            // 下一个view开始的位置left+view的width
            scrollX += itemWidth
        }
        //初始偏移量
        scrollOffset = 0
        //多于两个item时默认定位到第二个
        var defaultSnap = 0
        if (isHasPaddingItem) {
            // With more than two items, the row is scrolled by one item width so that position 1
            // sits in the center. layoutCompleted is still false here, so the distance limit
            // doesn't block this initial scroll.
            scrollOffset += itemWidth
            smoothScroller.targetPosition = 1
            defaultSnap = itemWidth
        } else {
            smoothScroller.targetPosition = 0
        }
        // itemWidth holds the width of the last measured item, and it becomes the per-gesture
        // scroll limit.
        maxScrollDistance = itemWidth
        scrollHorizontallyBy(defaultSnap, recycler, state)
        layoutCompleted = true
        // A single item can't be scrolled at all.
        scrollEnabled = itemCount > 1
    }

    /** 垂直方向不可滚动 */
    override fun canScrollVertically(): Boolean = false

    /**
     * 滑动到指定item
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // Dividing the scroller's time by 0.3 makes it about 3.3 times longer, e.g. 100 ms becomes
        // 333 ms. The factor returns to 1.0 after 200 ms, or stays at 0.3 if recyclerView is null.
        scrollTimeFactor = 0.3f
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
        recyclerView?.postDelayed({ scrollTimeFactor = 1.0f }, 200)
    }

    /**
     * 遍历计算内容区域的元素，将离中心轴最近的元素缩放
     */
    private fun applyCenterScale() {
        val centerX = width / 2f
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenterX = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
            // distanceX is capped at centerX, so the ratio stays within 0 to 1.
            val distanceX = min(centerX, abs(centerX - childCenterX))

            // With minScale 0.778, distance 0 gives 1.0. At centerX/6 it gives 0.222 × 0.5 + 0.778
            // = 0.889. From centerX/3 outward the first term is zero or negative, and max keeps
            // minScale.
            val scaleX = max((1 - minScale) * (1 - distanceX / centerX * 3) + minScale, minScale)

            // The pivot is at the bottom center, so shrunk items stay aligned on their bottom
            // edge.
            child.pivotY = child.height.toFloat()
            child.pivotX = (child.width / 2).toFloat()
            child.scaleX = scaleX
            child.scaleY = scaleX
        }
    }


    /**
     * 计算最接近中心的元素
     */
    fun findCenterPosition(): Int {
        val centerX = width / 2f
        val childCount = childCount
        // Returns 0 when there are no children. The result is an adapter position, not a child
        // index.
        var centerPosition = 0
        var distance = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val centerChildX = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
            val tempDistance = abs(centerX - centerChildX)
            if (tempDistance < distance) {
                distance = tempDistance.toInt()
                centerPosition = getPosition(child)
            }
        }
        return centerPosition
    }

    fun setLayoutCompleted(layoutCompleted: Boolean) {
        // Setting false makes the next onLayoutChildren rebuild the row from scratch and apply the
        // default snap again.
        this.layoutCompleted = layoutCompleted
    }


    fun setScrollEnabled(scrollEnabled: Boolean) {
        this.scrollEnabled = scrollEnabled
    }

    fun resetScrollOffset(idle: Boolean) {
        // Only an idle state clears the accumulated offset, which allows up to one item width of
        // movement again.
        if (idle) scrollOffset = 0
    }

    /**
     * 自定义滑动速度
     */
    private inner class CenterSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Ignores snapPreference and returns the shift that puts the view's center on the
            // box's center. For example, box 0..1000 and view 600..800 give 500 − 700 = −200.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            40f / displayMetrics.densityDpi

        override fun calculateTimeForScrolling(dx: Int): Int {
            return (super.calculateTimeForScrolling(dx) / scrollTimeFactor).toInt()
        }
    }
}
