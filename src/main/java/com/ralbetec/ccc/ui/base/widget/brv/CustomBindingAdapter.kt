/*
 * Forwards each view holder to a ViewTypeCounter after the base adapter handles attach and detach,
 * so the counter sees items entering and leaving the window.
 */
package com.ralbetec.ccc.ui.base.widget.brv

import adapter.stats.ViewTypeCounter
import com.drake.brv.BindingAdapter

/**
 * 用于hook listener监听Item是否展示在屏幕
 * @ClassName:      CustomBindingAdapter
 */
class CustomBindingAdapter : BindingAdapter() {

    private val attachListener = ViewTypeCounter()

    override fun onViewAttachedToWindow(holder: BindingViewHolder) {
        super.onViewAttachedToWindow(holder)
        attachListener.increment(holder)
    }

    override fun onViewDetachedFromWindow(holder: BindingViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachListener.decrement(holder)
    }

    /**
     * The result comes from the counter's getCount for this view type, not from any layout lookup.
     */
    fun getViewTypeLayout(viewType: Int): Int {
        return attachListener.getCount(viewType)
    }
}
