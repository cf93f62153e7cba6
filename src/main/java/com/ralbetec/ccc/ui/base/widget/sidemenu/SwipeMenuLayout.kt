/*
 * A horizontal swipe-to-reveal row. onMeasure adds up the widths of the menu children into
 * menuWidth. onLayout places those children just outside the content. Touch handling moves the
 * view's scrollX within zero and ±menuWidth. Every move goes through moveTo, which both scrolls
 * and reports to the listener. menuWidth stays 0 until the first measure, so openMenu() called
 * before that scrolls nowhere.
 */
package com.ralbetec.ccc.ui.base.widget.sidemenu

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.ralbetec.ccc.ui.base.R
import kotlin.math.abs

/**
 * A row whose first child is its content and whose other children are a menu laid out beside it;
 * a horizontal swipe slides the content aside and shows the menu (from the right, or from the left
 * with leftSwipe). A swipe past half the menu's width opens it, a shorter one closes it.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /** Told of each change of the offset: horizontal and vertical offset, percent open, state. */
    fun interface OnSwipeListener {
        fun onSwipe(offsetX: Int, offsetY: Int, percentOpen: Int, state: Int)
    }

    /**
     * How far a finger must travel horizontally from downX before this row takes the gesture from
     * its children.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var swipeEnable = true
    private var leftSwipe = true
    /**
     * The sum of the visible menu children's widths, rebuilt on every onMeasure. It is also the
     * scroll limit in either direction.
     */
    private var menuWidth = 0
    /**
     * downX stays fixed at ACTION_DOWN for the slop test, while lastX moves with each event so
     * drags apply small deltas.
     */
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false
    /**
     * Consulted on every swipe check. A null checker allows swiping.
     */
    private var swipeEnableChecker: (() -> Boolean)? = null
    private var onSwipeListener: OnSwipeListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout)
        swipeEnable = a.getBoolean(R.styleable.SwipeMenuLayout_swipeEnable, true)
        leftSwipe = a.getBoolean(R.styleable.SwipeMenuLayout_leftSwipe, true)
        a.recycle()
    }

    fun setSwipeEnableChecker(checker: (() -> Boolean)?) {
        swipeEnableChecker = checker
    }

    fun setOnSwipeListener(listener: OnSwipeListener?) {
        onSwipeListener = listener
    }

    /**
     * True only when the menu is fully open, so a row left half-dragged counts as closed. With no
     * menu width it is always false.
     */
    fun isMenuOpen(): Boolean = menuWidth > 0 && abs(scrollX) >= menuWidth

    fun openMenu() = moveTo(if (leftSwipe) menuWidth else -menuWidth, STATE_OPEN)

    fun closeMenu() = moveTo(0, STATE_CLOSED)

    /**
     * `!= false` makes a null checker, where invoke is skipped and the result is null, count as
     * allowed.
     */
    private fun canSwipe() = swipeEnable && swipeEnableChecker?.invoke() != false

    private fun moveTo(x: Int, state: Int) {
        scrollTo(x, 0)
        // This is the percent of the menu revealed. With a menuWidth of 200 and x of -150 it is
        // 75. The zero check avoids dividing by zero before the first measure.
        val percent = if (menuWidth == 0) 0 else abs(x) * 100 / menuWidth
        onSwipeListener?.onSwipe(x, 0, percent, state)
    }

    /**
     * The content gets the parent's width spec. The menu children are measured with an UNSPECIFIED
     * width, so they take their natural width. The row's own width is the content's alone, so the
     * menu lies outside the bounds until scrolled in. The height is the tallest visible child.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec)
                menuWidth += child.measuredWidth
            }
            height = maxOf(height, child.measuredHeight)
        }
        val width = getChildAt(0)?.measuredWidth ?: 0
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val content = getChildAt(0) ?: return
        content.layout(0, 0, content.measuredWidth, content.measuredHeight)
        // With leftSwipe the menu starts at the content's right edge and is shown by positive
        // scrollX. Otherwise the children stack leftwards into negative x. For example, widths 80
        // and 60 land at -80..0 and -140..-80.
        var left = if (leftSwipe) content.measuredWidth else 0
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (leftSwipe) {
                child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
                left += child.measuredWidth
            } else {
                left -= child.measuredWidth
                child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
            }
        }
    }

    /**
     * Only horizontal distance is tested. Once it passes the slop, the row steals the gesture from
     * its children and stops the parent from intercepting, for example a vertical list.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (!dragging && canSwipe() && abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // Claiming DOWN keeps the later MOVE and UP events coming here.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                if (!canSwipe()) return false
                dragging = true
                // The finger moving left raises scrollX. For example, scrollX 40, lastX 300 and x
                // 280 give 60, which the next line clamps to the open side's range.
                val next = scrollX + (lastX - ev.x).toInt()
                lastX = ev.x
                val x = if (leftSwipe) next.coerceIn(0, menuWidth) else next.coerceIn(-menuWidth, 0)
                moveTo(x, STATE_DRAGGING)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    // Passing half the width opens the menu. With menuWidth 200, a scrollX of 101
                    // opens it (202 > 200) and 100 closes it. Both jumps are instant, with no
                    // animation.
                    if (abs(scrollX) * 2 > menuWidth) openMenu() else closeMenu()
                }
                dragging = false
            }
        }
        return true
    }

    companion object {
        const val STATE_CLOSED = 0
        const val STATE_DRAGGING = 1
        const val STATE_OPEN = 2
    }
}
