/*
 * Lays out RecyclerView items in one horizontal row with the item at defIndex centered, and scales
 * and fades each child by its distance from the horizontal center. On each full layout it measures
 * the items: if they all fit in the width with spacing, a linear strategy places every item once;
 * otherwise a loop strategy wraps positions so the row repeats without end. onLayoutChildren
 * stores the recycler and state that scrollToPosition needs later, and scrolling is refused until
 * onLayoutCompleted has set hasLaidOut. Every scroll goes to the current strategy, then re-finds
 * the centered item to call hapticTap and re-applies scale and alpha. Smooth scrolls use a
 * LinearSmoothScroller that aims the target's center at the box center.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.widget

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.ui.intDpToPixels
import app.view.isTablet
import uiutil.hapticTap
import kotlin.math.abs

/**
 * 支持无限循环滚动与居中缩放的 RecyclerView 专用 LayoutManager。
 * 根据 item 能否在一屏内排下，自动选择线性或循环两套布局策略，
 * 并在滑动、定位时动态进行缩放与透明度渐变，居中项变化时触发触感反馈。
 */
class LooperCenterLayoutManager(
    private val recyclerView: RecyclerView,
    private var defIndex: Int = 0
) : RecyclerView.LayoutManager() {

    /**
     * Both strategies keep children ordered left to right, so child 0 is the leftmost and the last
     * child is the rightmost; the edge helpers and the fill loops depend on that order.
     */
    private abstract inner class LayoutStrategy {
        abstract fun layoutInitial(
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State,
            position: Int
        )

        abstract fun scrollHorizontally(
            dx: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State?
        ): Int

        abstract fun scrollToItem(position: Int)

        protected fun getLayoutWidth(): Int = width
        /**
         * Returns 0 when there are no children, so the boundary checks then compare 0 against half
         * the width.
         */
        protected fun getFirstChildLeft(): Int {
            val child = getChildAt(0) ?: return 0
            return getDecoratedLeft(child)
        }

        protected fun getLastChildRight(): Int {
            val child = getChildAt(childCount - 1) ?: return 0
            return getDecoratedRight(child)
        }
    }

    /**
     * Used only when every item fits on screen, so all items are laid out at once and nothing is
     * recycled while scrolling.
     */
    private inner class LinearStrategy : LayoutStrategy() {
        override fun layoutInitial(
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State,
            position: Int
        ) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val width = getDecoratedMeasuredWidth(view)
            val height = getDecoratedMeasuredHeight(view)
            // Centers the item at position, e.g. width 1080 and item width 300 give left 390 and
            // right 690.
            val left = (this@LooperCenterLayoutManager.width - width) / 2
            val top = paddingTop
            val right = left + width
            val bottom = top + height
            layoutDecorated(view, left, top, right, bottom)

            // 填充右边
            var currentLeft = right + itemSpacing
            for (i in position + 1 until itemCount) {
                val child = recycler.getViewForPosition(i)
                addView(child)
                measureChildWithMargins(child, 0, 0)
                val cw = getDecoratedMeasuredWidth(child)
                val ch = getDecoratedMeasuredHeight(child)
                layoutDecorated(child, currentLeft, top, currentLeft + cw, top + ch)
                currentLeft += cw + itemSpacing
            }

            // 填充左边
            var currentRight = left - itemSpacing
            for (i in position - 1 downTo 0) {
                val child = recycler.getViewForPosition(i)
                // Inserting at index 0 keeps the children in left-to-right order, because the
                // left-hand items are added from nearest to farthest.
                addView(child, 0)
                measureChildWithMargins(child, 0, 0)
                val cw = getDecoratedMeasuredWidth(child)
                val ch = getDecoratedMeasuredHeight(child)
                layoutDecorated(child, currentRight - cw, top, currentRight, top + ch)
                currentRight -= cw + itemSpacing
            }
        }

        override fun scrollHorizontally(
            dx: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State?
        ): Int {
            // 将 Fling / 惯性滚动 的原始 dx 转换为实际偏移量
            // dx > 0 → 内容向左移动（手指向左滑），offset < 0
            // dx < 0 → 内容向右移动（手指向右滑），offset > 0
            val offset = -dx

            // 边界裁剪（items 不足以填满屏幕时使用）
            if (offset > 0 && getFirstChildLeft() >= getLayoutWidth() / 2) {
                // The check uses the current child positions before the offset, so a single large
                // dx can still move the first child past the midpoint; after that, further scrolls
                // in that direction return 0.
                return 0 // 已经滚到最左端，不能再向左滚
            }
            if (offset < 0 && getLastChildRight() <= getLayoutWidth() / 2) {
                return 0 // 已经滚到最右端，不能再向右滚
            }

            // Reports the full dx as consumed whenever the move is allowed.
            offsetChildrenHorizontal(offset)
            return dx
        }

        override fun scrollToItem(position: Int) {
            if (position < 0 || position >= itemCount) return
            val recycler = this@LooperCenterLayoutManager.recycler ?: return
            val state = this@LooperCenterLayoutManager.state ?: return
            val view = findViewByPosition(position) ?: recycler.getViewForPosition(position)
            if (view.parent == null) {
                addView(view)
                measureChildWithMargins(view, 0, 0)
            }
            // Example: a child spanning 700..1000 has center 850, and on a 1080-wide screen delta
            // is 850 - 540 = 310, which moves every child 310 px left.
            val childCenter = getDecoratedLeft(view) + getDecoratedMeasuredWidth(view) / 2
            val screenCenter = width / 2
            val delta = childCenter - screenCenter
            // scrollHorizontallyBy 接收「手指方向」的 dx，
            // 内部会取反再 offsetChildren。delta 是「需要把 child 移到多少」，
            // 所以这里传 delta 而不是 -delta。
            scrollHorizontallyBy(delta, recycler, state)
        }
    }

    private inner class LoopStrategy : LayoutStrategy() {
        override fun layoutInitial(
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State,
            position: Int
        ) {
            val view = recycler.getViewForPosition(position)
            // The row is empty after scrapping, so index 0 is also the leftmost slot;
            // fillRightFrom then appends, and fillLeftFrom inserts at 0.
            addView(view, 0)
            measureChildWithMargins(view, 0, 0)
            val width = getDecoratedMeasuredWidth(view)
            val height = getDecoratedMeasuredHeight(view)
            val left = (this@LooperCenterLayoutManager.width - width) / 2
            val top = paddingTop
            val right = left + width
            val bottom = top + height
            layoutDecorated(view, left, top, right, bottom)

            fillRightFrom(recycler, position + 1, right + itemSpacing)
            fillLeftFrom(recycler, position - 1, left - itemSpacing)
        }

        override fun scrollHorizontally(
            dx: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State?
        ): Int {
            // 将 Fling / 惯性滚动 的原始 dx 转换为实际偏移量
            // dx > 0 → 内容向左移动（手指向左滑），offset < 0
            // dx < 0 → 内容向右移动（手指向右滑），offset > 0
            val offset = -dx

            // 移动所有子 view
            offsetChildrenHorizontal(offset)

            // 回收不可见的
            recycleOffscreen(recycler)

            // 补充新出现的
            if (offset > 0) { // 内容向右移动，补左边
                // dx is negative here, so in fillLeft currChild.left - dx is the first child's
                // left edge plus the distance just scrolled.
                fillLeft(recycler, dx)
            } else { // 内容向左移动，补右边
                fillRight(recycler, dx)
            }
            return dx
        }

        override fun scrollToItem(position: Int) {
            if (position < 0 || position >= itemCount) return
            val recycler = this@LooperCenterLayoutManager.recycler ?: return
            val state = this@LooperCenterLayoutManager.state ?: return
            // Jumps instead of scrolling: the row is rebuilt with the target centered, and the new
            // children are then rescaled.
            detachAndScrapAttachedViews(recycler)
            layoutInitial(recycler, state, position)
            updateItemScale()
        }

        private fun fillRightFrom(recycler: RecyclerView.Recycler, nextPosition: Int, startX: Int) {
            var x = startX
            var position = nextPosition
            // Adds views until the next start x reaches the right padding edge, so the last view
            // may extend past it.
            while (x < this@LooperCenterLayoutManager.width - paddingRight) {
                // 超出末尾时回绕到开头
                val adjustedPosition = if (position >= itemCount) position - itemCount else position
                val child = recycler.getViewForPosition(adjustedPosition)
                // A view that already has a parent is not placed again, and only the position
                // advances.
                if (child.parent == null) {
                    addView(child)
                    measureChildWithMargins(child, 0, 0)
                    val cw = getDecoratedMeasuredWidth(child)
                    val ch = getDecoratedMeasuredHeight(child)
                    layoutDecorated(child, x, paddingTop, x + cw, paddingTop + ch)
                    x += cw + itemSpacing
                }
                position++
            }
        }

        private fun fillLeftFrom(recycler: RecyclerView.Recycler, prevPosition: Int, startX: Int) {
            var x = startX
            var position = prevPosition
            while (x > paddingLeft) {
                // 小于 0 时回绕到末尾
                val adjustedPosition = if (position < 0) itemCount + position else position
                val child = recycler.getViewForPosition(adjustedPosition)
                if (child.parent == null) {
                    addView(child, 0)
                    measureChildWithMargins(child, 0, 0)
                    val cw = getDecoratedMeasuredWidth(child)
                    val ch = getDecoratedMeasuredHeight(child)
                    val left = x - cw
                    layoutDecorated(child, left, paddingTop, x, paddingTop + ch)
                    x -= cw + itemSpacing
                }
                position--
            }
        }

        private fun fillRight(recycler: RecyclerView.Recycler, dx: Int) {
            val last = getChildAt(childCount - 1) ?: return
            var currChild: View? = last
            while (currChild != null && currChild.right - dx < this@LooperCenterLayoutManager.width - paddingRight) {
                // Wraps the last item to the first, e.g. with itemCount 5, position 4 is followed
                // by 0.
                val rightViewPosition = (getPosition(currChild) + 1) % itemCount
                val right = recycler.getViewForPosition(rightViewPosition)
                if (right.parent == null) {
                    addView(right)
                    measureChildWithMargins(right, 0, 0)
                    val left = currChild.right + itemSpacing
                    layoutDecorated(
                        right,
                        left,
                        paddingTop,
                        left + getDecoratedMeasuredWidth(right),
                        paddingTop + getDecoratedMeasuredHeight(right) - paddingBottom
                    )

                    // Stops once the new view reaches the right padding edge, which covers the
                    // visible area.
                    if (getDecoratedRight(right) >= this@LooperCenterLayoutManager.width - paddingRight) {
                        break
                    }
                    currChild = right
                }
            }
        }

        private fun fillLeft(recycler: RecyclerView.Recycler, dx: Int) {
            val first = getChildAt(0) ?: return
            var currChild: View? = first
            while (currChild != null && currChild.left - dx > paddingLeft) {
                // Adding itemCount before the modulo keeps the result non-negative, e.g. position
                // 0 with itemCount 5 gives 4.
                val leftViewPosition: Int = (getPosition(currChild) - 1 + itemCount) % itemCount
                val left = recycler.getViewForPosition(leftViewPosition)
                if (left.parent == null) {
                    addView(left, 0)
                    measureChildWithMargins(left, 0, 0)
                    val right = currChild.left - itemSpacing
                    layoutDecorated(
                        left,
                        right - getDecoratedMeasuredWidth(left),
                        paddingTop,
                        right,
                        paddingTop + getDecoratedMeasuredHeight(left) - paddingBottom
                    )

                    // Stops once the new view reaches the left padding edge.
                    if (getDecoratedLeft(left) <= paddingLeft) {
                        break
                    }
                    currChild = left
                }
            }
        }

        private fun recycleOffscreen(recycler: RecyclerView.Recycler) {
            val leftLimit = paddingLeft
            val rightLimit = width - paddingRight

            // Goes from the last index down, so scrapping a child does not shift the indices still
            // to be visited.
            for (i in childCount - 1 downTo 0) {
                val child = getChildAt(i) ?: continue
                val left = getDecoratedLeft(child)
                val right = getDecoratedRight(child)

                // A child is removed only when it lies fully outside the padded area; partly
                // visible children stay.
                if (right < leftLimit || left > rightLimit) {
                    if (child.parent != null) { // 确保是该rv的child
                        detachAndScrapView(child, recycler)
                    }
                }
            }
        }
    }

    /**
     * 24 dp when isTablet() is true, otherwise 16 dp, converted by intDpToPixels; used between
     * items and in the fit test.
     */
    private val itemSpacing =
        (if (isTablet()) 24 else 16).intDpToPixels()

    private var strategy: LayoutStrategy? = null
    /**
     * Kept from the last layout pass so that scrollToItem, which gets only a position, can lay out
     * and scroll views.
     */
    private var recycler: RecyclerView.Recycler? = null
    private var state: RecyclerView.State? = null

    private val smoothScroller = CenterSmoothScroller(recyclerView.context)

    /**
     * Gets and measures the view only to read its decorated width.
     */
    private fun measureItemWidth(recycler: RecyclerView.Recycler, position: Int): Int {
        val view = recycler.getViewForPosition(position)
        measureChildWithMargins(view, 0, 0)
        return getDecoratedMeasuredWidth(view)
    }

    private var hasLaidOut = false
    private var laidOutWidth = 0
    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ) {
        // Nothing is laid out for an empty adapter, and strategy stays as it was.
        if (recycler == null || state == null || state.itemCount <= 0) return
        // Pre-layout passes are skipped, so no rebuild happens during that phase of an item
        // animation.
        if (state.isPreLayout) return // 动画阶段，跳过
        this.recycler = recycler
        this.state = state

        // 仅在首次布局、数据增删替换或宽度变化时创建。之后的所有滚动由 scrollHorizontally() 处理。
        if (hasLaidOut) {
            // After the first completed layout, a layout pass with children present keeps the
            // existing positions; an empty layout, items added, removed or replaced, or a new
            // width is rebuilt.
            if (childCount > 0 && !state.didStructureChange() && width == laidOutWidth) return
        }
        // Records the width this layout was built for, which the early return above compares
        // against.
        laidOutWidth = width

        // Clears the current row so each strategy starts from an empty layout.
        detachAndScrapAttachedViews(recycler)

        strategy = if (allItemsFit(recycler)) {
            LinearStrategy()
        } else {
            LoopStrategy()
        }.apply {
            // Starts at defIndex, which scrollToPosition updates, so a rebuild centers the last
            // requested item.
            layoutInitial(recycler, state, defIndex)
        }
    }

    /**
     * Adds item widths plus spacing and returns false as soon as the sum reaches the width.
     * Example: width 1080, items 300 and spacing 48 give 300, 648, 996, all below 1080, and then
     * 1344 for a fourth item, so three items fit and four do not.
     */
    private fun allItemsFit(recycler: RecyclerView.Recycler): Boolean {
        var totalWidth = 0
        for (i in 0 until itemCount) {
            totalWidth += measureItemWidth(recycler, i)
            if (totalWidth >= width) {
                return false // item 宽度已经超过了一屏
            }
            totalWidth += itemSpacing
        }
        return true
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Marks layout as finished, which lets scrollHorizontallyBy work and lets later passes
        // keep the current positions.
        hasLaidOut = true
        updateItemScale()
    }

    private fun updateItemScale() {
        // middleScale and minScale are equal, so the floor is the same value the curve reaches.
        val middleScale = 0.93f
        val minScale = 0.93f
        val minAlpha = if (isTablet()) 0f else 0.2f
        val center = width / 2f

        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val position = center.coerceAtMost(abs(center - childCenter))
            val fraction = position / center
            // The scale falls from 1.0 at the center to 0.93 at a third of half the width, then
            // stays there. Example: fraction 0.1 gives 0.93 + 0.07 * 0.7 = 0.979.
            val scale = (middleScale + (1f - middleScale) * (1f - fraction * 3f)).coerceAtLeast(minScale)
            // The bottom-center pivot keeps shrinking children on the bottom edge.
            child.pivotY = child.height.toFloat()
            child.pivotX = (child.width / 2).toFloat()
            child.scaleX = scale
            child.scaleY = scale
            // 透明度渐变：越靠近中心越明显，越远离中心越透明
            val alpha = 1f - fraction / (if (isTablet()) 0.9f else 1f) // 0.9f 为透明度渐变的敏感度，值越小变化越明显
            child.alpha = alpha.coerceAtLeast(minAlpha)
        }
    }

    /**
     * Returns the adapter position of the child whose center is closest to the screen center, or 0
     * when there are no children.
     */
    fun findCenterPosition(): Int {
        val centerX = width / 2f
        var minDistance = Int.MAX_VALUE
        var centerPosition = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val distance = abs(centerX - childCenter)
            if (distance < minDistance) {
                minDistance = distance.toInt()
                centerPosition = getPosition(child)
            }
        }
        return centerPosition
    }

    /**
     * Starts at -1, which differs from any value findCenterPosition returns, so the first scroll
     * always calls hapticTap.
     */
    private var centerPosition = -1
    private fun updateCenterPosition() {
        val current = findCenterPosition()
        if (centerPosition != current) {
            recyclerView.hapticTap()
            centerPosition = current
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        // Scrolls arriving before the first completed layout, or with no children, are not
        // consumed.
        if (recycler == null || !hasLaidOut || childCount == 0) return 0
        val result = strategy?.scrollHorizontally(dx, recycler, state) ?: 0
        updateCenterPosition()
        updateItemScale()
        return result
    }

    private class CenterSmoothScroller(context: android.content.Context) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Box center minus view center. Example: box 0..1080 and view 700..1000 give 540 - 850
            // = -310, so the view ends up centered.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // 40 ms per inch of screen, e.g. about 0.09 ms per pixel at 440 dpi.
            return 40f / displayMetrics.densityDpi
        }

        override fun calculateTimeForScrolling(dx: Int): Int =
            (super.calculateTimeForScrolling(dx) / 0.5f).toInt() // 0.5 timeFactor
    }

    override fun scrollToPosition(position: Int) {
        // Saved even when strategy is still null, so the first layout starts at this position.
        defIndex = position
        strategy?.scrollToItem(position)
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    /**
     * A single item cannot scroll, in either strategy.
     */
    override fun canScrollHorizontally() = itemCount > 1

    /**
     * Children are measured at their wrapped size, and the strategies lay them out from those
     * measurements.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

}
