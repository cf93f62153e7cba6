/*
 * Tracks exposure for a page-level LinearLayoutManager list. After each debounced check it reports
 * the items that are at least two thirds visible in both directions, then drives the nested
 * assistants inside those items. For each exposed item it finds one Exposable per direct child,
 * either on the child's own tag or on its first tagged descendant, and switches it on. Items seen
 * in either of the two previous passes are switched off first, so their nested assistants clear
 * their exposed positions and report afresh.
 */
package com.ralbetec.jalnoren.android.story.exposure.parent

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.exposureassistant.base.Exposable
import com.ralbetec.jalnoren.android.story.exposure.BaseExposureAssistant
import java.util.TreeSet

class PageExposureAssistant : BaseExposureAssistant<RecyclerView>() {
    /**
     * Every scroll restarts the base class debounce, so a check runs once scrolling has paused.
     */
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
    /**
     * Holds the positions from the previous and current pass, duplicates allowed; any item in it
     * is reset before it is exposed on the next pass.
     */
    private val exposedPositions=mutableListOf<Int>()
    /**
     * Holds the positions from the latest pass only.
     */
    private val previousPositions=mutableListOf<Int>()

    override fun reportExposure(view: RecyclerView) {
        val manager = (view.layoutManager as? LinearLayoutManager) ?: return
        firstVisible = manager.findFirstVisibleItemPosition()
        lastVisible = manager.findLastVisibleItemPosition()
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
        // A position is kept when its visible fraction, measured against the list's bounds,
        // reaches two thirds both vertically and horizontally.
        TreeSet<Int>().apply {
            for (position in firstVisible..lastVisible) {
                val item = manager.findViewByPosition(position) ?: continue

                val width = item.width
                val height = item.height
                val itemRect = Rect()
                item.getGlobalVisibleRect(itemRect)
                if (itemRect.bottom <= 0) continue
                var widthRatio = 0f
                if (itemRect.right <= 0) continue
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
            updateExposed(manager, it)
        }
    }

    private fun updateExposed(
        manager: LinearLayoutManager,
        positions: List<Int>
    ){
        // When the view is gone, this is skipped entirely and both position lists stay unchanged.
        viewRef?.get()?.let {
            positions.forEach { position ->
                val view  =(manager.findViewByPosition(position) as? ViewGroup) ?: return@forEach
                // Items tracked from earlier passes are reset before being exposed again
                if(exposedPositions.contains(position)){
                    setGroupExposed(view,false)
                }
                setGroupExposed(view,true)
            }
            exposedPositions.clear()
            // For example, pass one shows 0 and 1, so exposed becomes [0,1]. Pass two shows 1 and
            // 2, so item 1 is reset and then exposed again, item 2 is only exposed, and exposed
            // becomes [0,1,1,2] with previous set to [1,2].
            exposedPositions.addAll(previousPositions + positions.toSet())
            previousPositions.clear()
            previousPositions.addAll(positions)
        }
    }

    override fun attachListener(view: RecyclerView) {
        view.removeOnScrollListener(scrollListener)
        view.addOnScrollListener(scrollListener)
    }

    // Depth-first search for the first descendant carrying an exposure tag
    private fun findTaggedView(
        group: ViewGroup
    ): View? {
        for (child in group.children) {
            // Any non-null tag stops the search; setGroupExposed then drops the result if that tag
            // is not an Exposable.
            if (child.getTag(getTagKey()) != null) {
                return child
            }
            val grandChild = child as? ViewGroup
            if (grandChild != null) {
                val result = findTaggedView(grandChild)
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    private fun setGroupExposed(
        group: ViewGroup,
        value: Boolean
    ) {
        // A child's own Exposable tag is used first; if its tag is missing or of another type,
        // only the first tagged descendant is tried.
        group.children.forEach { view ->
            val taggedView = view.getTag(getTagKey()) as? Exposable
                ?: ((view as? ViewGroup)?.let { findTaggedView(it) })
                    ?.getTag(getTagKey()) as? Exposable
            taggedView?.setExposing(value)
        }
    }


}
