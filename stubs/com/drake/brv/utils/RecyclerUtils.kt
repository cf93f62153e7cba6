// Stand-in for BRV 1.4.x (com.drake.brv.utils, not served): RecyclerView extensions that set the layout
// manager, the dividers and a BindingAdapter, and reach its models.
package com.drake.brv.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.layoutmanager.HoverLinearLayoutManager

/** The BindingAdapter of this RecyclerView; throws when it has none. */
val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter ?: throw NullPointerException("RecyclerView without BindingAdapter")

var RecyclerView.models: List<Any?>?
    get() = bindingAdapter.models
    set(value) {
        bindingAdapter.models = value
    }

var RecyclerView.mutable: MutableList<Any?>
    get() = bindingAdapter.mutable
    set(value) {
        bindingAdapter.mutable = value
    }

fun RecyclerView.addModels(models: List<Any?>?, animation: Boolean = true, index: Int = -1) {
    bindingAdapter.addModels(models, animation, index)
}

/** Sets a new BindingAdapter, configured by [block], on this RecyclerView. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

fun RecyclerView.linear(
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
    scrollEnabled: Boolean = true,
    stackFromEnd: Boolean = false
): RecyclerView {
    layoutManager = HoverLinearLayoutManager(context, orientation, reverseLayout).apply {
        this.scrollEnabled = scrollEnabled
        this.stackFromEnd = stackFromEnd
    }
    return this
}

fun RecyclerView.grid(
    spanCount: Int = 1,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
    scrollEnabled: Boolean = true
): RecyclerView {
    // A plain GridLayoutManager with only the scroll switch, as is the StaggeredGridLayoutManager
    // in staggered below; BRV builds a HoverGridLayoutManager and a
    // HoverStaggeredGridLayoutManager here, which can also pin hover header rows, so no header is
    // pinned by this stub.
    layoutManager = object : GridLayoutManager(context, spanCount, orientation, reverseLayout) {
        override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
        override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()
    }
    return this
}

fun RecyclerView.staggered(
    spanCount: Int,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
    scrollEnabled: Boolean = true
): RecyclerView {
    layoutManager = object : StaggeredGridLayoutManager(spanCount, orientation) {
        override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
        override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()
    }.apply { this.reverseLayout = reverseLayout }
    return this
}

/** Adds a DefaultDecoration configured by [block]. */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    addItemDecoration(DefaultDecoration(context).apply(block))
    return this
}

/** Adds blank space of [space] px between the rows or columns. */
fun RecyclerView.dividerSpace(space: Int, orientation: DividerOrientation = DividerOrientation.HORIZONTAL): RecyclerView =
    divider {
        setDivider(space)
        this.orientation = orientation
    }
