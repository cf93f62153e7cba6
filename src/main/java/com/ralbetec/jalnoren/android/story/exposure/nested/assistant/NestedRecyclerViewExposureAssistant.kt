/*
 * Finds which items of a nested LinearLayoutManager list are at least two thirds visible in both
 * directions and reports them, sorted, to onExposureListener. It then switches on exposure for the
 * assistants tagged on those items' direct children. Scrolling feeds the base class debounce, so a
 * check runs once scrolling pauses. reportExposure fills firstVisible and lastVisible, and
 * collectVisible then reads them.
 */
package com.ralbetec.jalnoren.android.story.exposure.nested.assistant

import android.graphics.Rect
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.exposureassistant.base.Exposable
import com.ralbetec.jalnoren.android.story.exposure.BaseExposureAssistant
import java.util.TreeSet

class NestedRecyclerViewExposureAssistant : BaseExposureAssistant<RecyclerView>() {
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)
            scheduleExpose()
        }
    }
    private var firstVisible = 0
    private var lastVisible = 0
    // Minimum visible fraction of an item, in both directions, to count as exposed
    private val threshold = 2 / 3f

    override fun reportExposure(view: RecyclerView) {
        // Other layout managers are not handled and produce no report.
        val manager = (view.layoutManager as? LinearLayoutManager) ?: return
        firstVisible = manager.findFirstVisibleItemPosition()
        lastVisible = manager.findLastVisibleItemPosition()
        // A -1 from either finder means no item is laid out, so nothing is reported.
        if (-1 == firstVisible || -1 == lastVisible) {
            return
        }
        val recyclerViewRect = Rect()
        view.getGlobalVisibleRect(recyclerViewRect)
        val isHorizontal = manager.orientation == LinearLayoutManager.HORIZONTAL
        if (isHorizontal) {
            collectVisible(manager, recyclerViewRect)
        } else {
            collectVisible(manager, recyclerViewRect)
        }
    }

    private fun collectVisible(
        manager: LinearLayoutManager,
        bounds: Rect,
    ) {
        // A TreeSet keeps the positions in ascending order and without duplicates.
        TreeSet<Int>().apply {
            for (position in firstVisible..lastVisible) {
                val item = manager.findViewByPosition(position) ?: continue

                val width = item.width
                val height = item.height
                val itemRect = Rect()
                item.getGlobalVisibleRect(itemRect)
                // Items whose visible rectangle ends at or above the screen origin, or at or left
                // of it, are skipped.
                if (itemRect.bottom <= 0) continue
                var widthRatio = 0f
                if (itemRect.right <= 0) continue
                // The visible fraction is the clipped rect's extent, measured against the list's
                // bounds, divided by the item's full size. For example, an item of height 300
                // clipped at the list bottom 1000 with its top at 790 gives 210/300 = 0.7, which
                // passes. An item lying fully inside can score above 1.
                val heightRatio =
                    (if (itemRect.bottom >= bounds.bottom) (bounds.bottom - itemRect.top) else (itemRect.bottom - bounds.top)) * 1f / height
                widthRatio =
                    (if (itemRect.right >= bounds.right) (bounds.right - itemRect.left) else (itemRect.right - bounds.left)) * 1f / width
                if (heightRatio >= threshold && widthRatio >= threshold) {
                    add(position)
                }
            }
        }.toList().also {
            onExposureListener?.onExposure(it)
            markChildrenExposed(manager, it)
        }
    }

    private fun markChildrenExposed(
        manager: LinearLayoutManager,
        positions: List<Int>
    ) {
        // Only the direct children of each item view are checked for a tag, and they are only
        // switched on here, never off.
        positions.forEach { position ->
            val itemView = manager.findViewByPosition(position) as? ViewGroup ?: return@forEach
            itemView.children.forEach { child ->
                val exposable = child.getTag(getTagKey()) as? Exposable
                exposable?.setExposing(true)
            }
        }
    }

    override fun attachListener(view: RecyclerView) {
        // Removing first avoids a duplicate listener when attachView runs again on the same view.
        // Listeners added elsewhere are kept.
        view.removeOnScrollListener(scrollListener)
        view.addOnScrollListener(scrollListener)
    }
}
