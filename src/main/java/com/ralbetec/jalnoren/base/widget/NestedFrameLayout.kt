/*
 * Settles drag conflicts between this layout's content and the nearest ancestor ViewPager2. On
 * ACTION_DOWN it records the start point and tells the parent chain not to intercept. On each
 * ACTION_MOVE past touch slop it decides from the pager's orientation whether the parent chain may
 * take the gesture. It only toggles the disallow flag and never consumes events itself. Without a
 * ViewPager2 ancestor it does nothing.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class NestedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Scaled to the device density and compared with the weighted deltas, not the raw ones.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * lastX and lastY are set only on ACTION_DOWN, so every move delta is measured from the
     * gesture's start point.
     */
    private var lastX = 0f
    private var lastY = 0f

    private fun dispatchParentIntercept(event: MotionEvent) {
        val viewPager = getParentViewPager() ?: return
        val orientation = viewPager.orientation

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
                val xDiff = abs(dx) * if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) .5f else 1f
                val yDiff = abs(dy) * if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) 1f else .5f

                if (xDiff > touchSlop || yDiff > touchSlop) {
                    // Parent interception is allowed only for drags across the pager's axis, such
                    // as a vertical drag under a horizontal pager. Drags along the axis stay with
                    // the children, so the pager cannot page from inside this layout.
                    val isAllowParentIntercept = orientation == ViewPager2.ORIENTATION_HORIZONTAL == (yDiff > xDiff)
                    if (isAllowParentIntercept) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
    }

    /**
     * Climbs View parents until a ViewPager2 is found. It returns null when the chain reaches a
     * non-View parent first.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            val tempV = v.parent
            v = tempV as? View
        }
        return v as? ViewPager2
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        dispatchParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
