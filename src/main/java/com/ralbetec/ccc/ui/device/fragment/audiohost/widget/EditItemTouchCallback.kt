/*
 * Touch callback for the audio edit list. Long-press drag is off, so a drag must be started
 * explicitly. Items may move only among items of the same view type, and the first and last items
 * are drawn without vertical offset when dragged past the list edges.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.widget

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.listener.DefaultItemTouchCallback

open class EditItemTouchCallback : DefaultItemTouchCallback() {

    /**
     * 关闭长按拖拽
     */
    override fun isLongPressDragEnabled(): Boolean = false

    /**
     * An item counts as swiped once it has moved 30% of its size.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.3f

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        return super.getSwipeEscapeVelocity(defaultValue)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        super.onMove(recyclerView, source, target)
        // 列表中存在多种item,不同项item不支持托拽互换位置
        return source.itemViewType == target.itemViewType
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // A missing layout manager gives a count of 0, so the last-item check cannot match.
        val count = recyclerView.layoutManager?.itemCount ?: 0
        val isFirstDisableItem = viewHolder.layoutPosition == 0 && dY < 0
        val isLastDisableItem = viewHolder.layoutPosition == count - 1 && dY > 0

        // Dragging the first item upward or the last item downward is drawn with dY 0, idle state
        // and inactive, so the item keeps its row and only its horizontal offset applies; position
        // 0 with dY -40 is drawn with no vertical shift.
        if (isFirstDisableItem || isLastDisableItem) {
            val flag = when {
                isFirstDisableItem -> ItemTouchHelper.DOWN
                else -> ItemTouchHelper.UP
            }

            ItemTouchHelper.Callback.makeMovementFlags(flag, 0)
            super.onChildDraw(c, recyclerView, viewHolder, dX, 0f, 0, false)
            val holder = viewHolder as BindingAdapter.BindingViewHolder
        } else {
            ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                0
            )
            // All other drags are drawn with their real offsets and state.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
