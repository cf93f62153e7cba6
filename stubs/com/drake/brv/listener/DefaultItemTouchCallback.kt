// Stand-in for BRV 1.4.x (com.drake.brv.listener.DefaultItemTouchCallback, not served): drag to reorder
// and swipe to remove the rows of a BindingAdapter, moving its models with them.
package com.drake.brv.listener

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drake.brv.BindingAdapter

open class DefaultItemTouchCallback : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val lm = recyclerView.layoutManager
        val drag = when {
            lm is GridLayoutManager || lm is StaggeredGridLayoutManager ->
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            lm is LinearLayoutManager && lm.orientation == RecyclerView.HORIZONTAL -> ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            else -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        // Swipe flags are always 0, so ItemTouchHelper never swipes a row and onSwiped is not
        // reached through it; BRV instead takes the drag and swipe directions from rows whose
        // model implements its ItemDrag or ItemSwipe interface.
        return makeMovementFlags(drag, 0)
    }

    /** Moves the source row's model to the target's place. */
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = recyclerView.adapter as? BindingAdapter ?: return false
        if (source !is BindingAdapter.BindingViewHolder || target !is BindingAdapter.BindingViewHolder) return false
        val from = source.modelPosition
        val to = target.modelPosition
        val data = adapter._data ?: return false
        if (from !in data.indices || to !in data.indices) return false
        data.add(to, data.removeAt(from))
        adapter.notifyItemMoved(source.layoutPosition, target.layoutPosition)
        onDrag(source, target)
        return true
    }

    /** Removes the swiped row's model. */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val holder = viewHolder as? BindingAdapter.BindingViewHolder ?: return
        val data = holder.adapter._data ?: return
        val at = holder.modelPosition
        if (at !in data.indices) return
        data.removeAt(at)
        holder.adapter.notifyItemRemoved(holder.layoutPosition)
    }

    /** Called after each move of a dragged row. */
    open fun onDrag(source: BindingAdapter.BindingViewHolder, target: BindingAdapter.BindingViewHolder) {}
}
