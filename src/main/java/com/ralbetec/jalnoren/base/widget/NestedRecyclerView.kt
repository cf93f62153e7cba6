/*
 * Lets a nested RecyclerView keep a drag while it can still scroll in that direction and release
 * it to ancestors once it cannot. The decision is made in dispatchTouchEvent, so it runs for every
 * event regardless of interception, and normal dispatch always follows.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**做嵌套时形成滑动冲突，此View解决滑动冲突*/
class NestedRecyclerView @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    styleSet: Int = 0
) : RecyclerView(
    ctx, attributeSet, styleSet
) {
    /**
     * Start point of the gesture as truncated ints; deltas on ACTION_MOVE are taken from here, not
     * from the previous move.
     */
    private var lastX = 0
    private var lastY = 0
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x.toInt()
                lastY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }

            // The dominant axis picks the check. With lastX=100 and x=60, the finger moved left,
            // and canScrollHorizontally(40) asks whether content can still scroll toward its end;
            // if not, the parent may intercept.
            MotionEvent.ACTION_MOVE -> if (abs(x - lastX) > abs(y - lastY)) {
                // 自身还能沿拖动方向水平滚动时，不让父组件拦截事件
                parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(lastX - x))
            } else {
                // 自身还能沿拖动方向垂直滚动时，不让父组件拦截事件
                parent.requestDisallowInterceptTouchEvent(canScrollVertically(lastY - y))
            }

            // Clearing the flag on cancel and up leaves the parent free to intercept at the start
            // of the next gesture.
            MotionEvent.ACTION_CANCEL ->
                parent.requestDisallowInterceptTouchEvent(false)

            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
