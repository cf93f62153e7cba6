/*
 * Adds each scroll delta to running totals and passes them, with every scroll-state change, to
 * optional lambdas.
 */
package com.ralbetec.ccc.ui.base.widget.recyclerview

import androidx.recyclerview.widget.RecyclerView

class CustomScrollListener : RecyclerView.OnScrollListener() {

    private var scrollX = 0f
    private var scrollY = 0f

    var stateListener: ((Int) -> Unit)? = null

    var scrollListener: ((Float, Float) -> Unit)? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        stateListener?.invoke(newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Totals start at zero per instance, so reusing one listener carries old offsets into the
        // next list.
        scrollX += dx
        scrollY += dy
        scrollListener?.invoke(scrollX, scrollY)
    }
}
