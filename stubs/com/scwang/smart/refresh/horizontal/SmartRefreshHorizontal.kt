// Stand-in for SmartRefreshLayout 2.x's horizontal layout (com.scwang.smart.refresh.horizontal, not served):
// a container whose content can be pulled left past its end, reporting the pull to an OnMultiListener as
// footer movement and springing back on release. Only the load-more (footer) side is drawn out.
package com.scwang.smart.refresh.horizontal

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smart.refresh.layout.listener.OnMultiListener
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class SmartRefreshHorizontal @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var enableRefresh = true
    private var enableLoadMore = true
    private var footerMaxDragRate = 2f
    private var footerTriggerRate = 1f
    private var footerHeight = (60 * resources.displayMetrics.density).toInt()
    private var listener: OnMultiListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var offset = 0
    private var back: ValueAnimator? = null

    fun setEnableRefresh(enabled: Boolean): SmartRefreshHorizontal = apply { enableRefresh = enabled }

    fun setEnableLoadMore(enabled: Boolean): SmartRefreshHorizontal = apply { enableLoadMore = enabled }

    /** How far the content can be pulled, as a multiple of the footer width. */
    fun setFooterMaxDragRate(rate: Float): SmartRefreshHorizontal = apply { footerMaxDragRate = rate }

    /** The pull, as a multiple of the footer width, past which a release counts (kept; a release only springs back). */
    fun setFooterTriggerRate(rate: Float): SmartRefreshHorizontal = apply { footerTriggerRate = rate }

    fun setFooterHeightPx(px: Int): SmartRefreshHorizontal = apply { footerHeight = max(1, px) }

    fun setOnMultiListener(listener: OnMultiListener?): SmartRefreshHorizontal = apply { this.listener = listener }

    private val content: View? get() = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                back?.cancel()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // A leftward pull once the content cannot scroll further right.
                if (enableLoadMore && dx < -touchSlop && abs(dx) > abs(dy) && content?.canScrollHorizontally(1) != true) {
                    downX = ev.x - offset
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> return enableLoadMore
            MotionEvent.ACTION_MOVE -> moveTo(min(0f, ev.x - downX).toInt(), true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> springBack()
        }
        return true
    }

    private fun moveTo(x: Int, dragging: Boolean) {
        val maxDrag = (footerHeight * footerMaxDragRate).toInt()
        offset = max(x, -maxDrag)
        content?.translationX = offset.toFloat()
        val pulled = -offset
        listener?.onFooterMoving(null, dragging, pulled.toFloat() / footerHeight, pulled, footerHeight, maxDrag)
    }

    private fun springBack() {
        if (offset == 0) return
        back = ValueAnimator.ofInt(offset, 0).apply {
            addUpdateListener { moveTo(it.animatedValue as Int, false) }
            start()
        }
    }
}
