/*
 * Lets the first child scroll inside an ancestor ViewPager2 before the pager pages. The host only
 * adjusts the parent chain's disallow-intercept flag from onInterceptTouchEvent. Down claims the
 * gesture. On a move past weighted touch slop, drags across the pager's axis go to the parent
 * chain. Drags along it stay with the child only while the child can still scroll that way. If the
 * child cannot scroll along the pager's axis at all, or no ViewPager2 ancestor exists, nothing is
 * changed.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f

    // 判断是否可以滚动
    private fun canScrollChild(orientation: Int, delta: Float): Boolean {
        // The direction is opposite to the finger delta: a finger moving right (delta +) gives -1,
        // which checks scrolling back toward the start.
        val direction = -Math.signum(delta).toInt()
        return when (orientation) {
            // 0 and 1 are ViewPager2's horizontal and vertical orientations; with no child the
            // answer is false.
            0 -> getChild()?.canScrollHorizontally(direction) ?: false // 水平方向
            1 -> getChild()?.canScrollVertically(direction) ?: false   // 垂直方向
            else -> throw IllegalArgumentException()
        }
    }

    private fun getChild(): View? {
        // 指定滚动的子View为第一个Child，如需特殊处理，修改此处代码。
        return if (childCount > 0) getChildAt(0) else null
    }

    private fun handleTouchEvent(event: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation
        // Probing both directions skips all handling for a child that cannot scroll along the
        // pager's axis, leaving the pager's default behaviour intact.
        if (!canScrollChild(orientation, -1f) && !canScrollChild(orientation, 1f)) {
            // Child不可以在Parent移动的方向滚动，不做任何处理
            return
        }

        when {
            event.action == MotionEvent.ACTION_DOWN -> {
                // 记录初始位置
                lastX = event.x
                lastY = event.y
                // 先让父布局不拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }
            event.action == MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY

                // 计算x/y衰减系数
                val xDiff = abs(dx) * if(orientation == ViewPager2.ORIENTATION_HORIZONTAL) .5f else 1f
                val yDiff = abs(dy) * if(orientation == ViewPager2.ORIENTATION_HORIZONTAL) 1f else .5f

                if (xDiff > touchSlop || yDiff > touchSlop) {
                    // 手指滑动方向与ViewPager2方向垂直时，允许父布局拦截
                    val isAllowParentIntercept = orientation == ViewPager2.ORIENTATION_HORIZONTAL == (yDiff > xDiff)
                    if (isAllowParentIntercept) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Uses the raw, unweighted delta on the pager's axis. With a horizontal
                        // pager, dx=-40 checks direction +1: the child keeps the gesture until it
                        // reaches its end, then the pager can page.
                        val scaleDelta = if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) dx else dy
                        if (canScrollChild(orientation, scaleDelta)) {
                            // Child可以在Patent移动的方向滚动，将事件优先让Child处理
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child不可以在Patent移动的方向滚动，由父布局处理
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            val tempV = v.parent
            v = tempV as? View
        }
        return v as? ViewPager2
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchEvent(e)
        // The touch stream is observed here but never intercepted; the result is always the
        // superclass's.
        return super.onInterceptTouchEvent(e)

    }
}
