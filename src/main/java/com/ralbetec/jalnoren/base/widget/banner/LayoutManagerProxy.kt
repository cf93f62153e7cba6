package com.ralbetec.jalnoren.base.widget.banner

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Stands in for the banner pager's layout manager so that a page change scrolls over the given
 * duration, in milliseconds, instead of the default speed.
 */
class LayoutManagerProxy(
    context: Context,
    original: LinearLayoutManager,
    private val duration: Int
) : LinearLayoutManager(context, original.orientation, original.reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateTimeForDeceleration(dx: Int): Int = duration
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
