// Stand-in for BRV 1.4.x (com.drake.brv.DefaultDecoration, not served): spacing and divider lines between
// the rows and/or columns of a linear or grid RecyclerView.
package com.drake.brv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drake.brv.annotaion.DividerOrientation

open class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Which gaps get a divider: HORIZONTAL between rows, VERTICAL between columns, GRID both. Only a grid
     * reads it; a linear list always divides along its own direction.
     */
    var orientation = DividerOrientation.HORIZONTAL

    /** Divider before the first row/column and after the last one. */
    var startVisible = false
    var endVisible = false
    var includeVisible: Boolean
        get() = startVisible && endVisible
        set(value) {
            startVisible = value
            endVisible = value
        }

    private var size = 1
    private var drawable: Drawable? = null
    private var marginStart = 0
    private var marginEnd = 0
    private var onEnabled: (BindingAdapter.BindingViewHolder.() -> Boolean)? = null

    /** Divider thickness, in px or (with [dp]) in dp. A drawable given by setDrawable keeps its own size. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) Math.round(width * context.resources.displayMetrics.density) else width
    }

    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
    }

    fun setColor(@ColorInt color: Int) {
        drawable = ColorDrawable(color)
    }

    fun setColorRes(@ColorRes color: Int) {
        setColor(ContextCompat.getColor(context, color))
    }

    /** Insets of the drawn line at its two ends, in px or (with [dp]) in dp. */
    @Suppress("UNUSED_PARAMETER")
    fun setMargin(start: Int = 0, end: Int = 0, dp: Boolean = false, baseItemStart: Boolean = false, baseItemEnd: Boolean = false) {
        val d = if (dp) context.resources.displayMetrics.density else 1f
        marginStart = Math.round(start * d)
        marginEnd = Math.round(end * d)
    }

    /** Only rows for which [block] is true get dividers. */
    fun onEnabled(block: BindingAdapter.BindingViewHolder.() -> Boolean) {
        onEnabled = block
    }

    private val thickness: Int
        get() = drawable?.let { d -> if (d is ColorDrawable || d.intrinsicHeight <= 0) null else maxOf(d.intrinsicHeight, d.intrinsicWidth) } ?: size

    private fun enabled(view: View, parent: RecyclerView): Boolean {
        val block = onEnabled ?: return true
        val holder = parent.getChildViewHolder(view) as? BindingAdapter.BindingViewHolder ?: return false
        return holder.block()
    }

    /** Whether the layout stacks its rows top to bottom (true) or its columns left to right (false). */
    private fun vertical(lm: RecyclerView.LayoutManager?): Boolean = when (lm) {
        is LinearLayoutManager -> lm.orientation == RecyclerView.VERTICAL
        is StaggeredGridLayoutManager -> lm.orientation == RecyclerView.VERTICAL
        else -> true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lm = parent.layoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || !enabled(view, parent)) return
        val edge = Edge.computeEdge(position, lm, false)
        val s = thickness
        val vertical = vertical(lm)
        val grid = lm is GridLayoutManager || lm is StaggeredGridLayoutManager
        // Lines across the scroll direction separate successive rows (or columns of a horizontal list).
        val rows = if (grid) orientation != DividerOrientation.VERTICAL else vertical
        val columns = if (grid) orientation != DividerOrientation.HORIZONTAL else !vertical
        if (rows) {
            outRect.top = if (edge.top && startVisible) s else 0
            outRect.bottom = if (edge.bottom && !endVisible) 0 else s
        }
        if (columns) {
            val spanCount = spanCount(lm)
            if (spanCount > 1 && vertical) {
                // Equal column widths: spread the gaps over the spans.
                val span = (lm as? GridLayoutManager)?.spanSizeLookup?.getSpanIndex(position, spanCount)
                    ?: ((view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: 0)
                val size = (lm as? GridLayoutManager)?.spanSizeLookup?.getSpanSize(position) ?: 1
                if (startVisible || endVisible) {
                    outRect.left = s - span * s / spanCount
                    outRect.right = (span + size) * s / spanCount
                } else {
                    outRect.left = span * s / spanCount
                    outRect.right = s - (span + size) * s / spanCount
                }
            } else {
                outRect.left = if (edge.left && startVisible) s else 0
                outRect.right = if (edge.right && !endVisible) 0 else s
            }
        }
    }

    private fun spanCount(lm: RecyclerView.LayoutManager) = when (lm) {
        is GridLayoutManager -> lm.spanCount
        is StaggeredGridLayoutManager -> lm.spanCount
        else -> 1
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = drawable ?: return
        val lm = parent.layoutManager ?: return
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!enabled(child, parent)) continue
            lm.getDecoratedBoundsWithMargins(child, bounds)
            val l = child.left; val t = child.top; val r = child.right; val b = child.bottom
            // below and above the row
            draw(canvas, d, l + marginStart, b, r - marginEnd, bounds.bottom)
            draw(canvas, d, l + marginStart, bounds.top, r - marginEnd, t)
            // right and left of the column
            draw(canvas, d, r, t + marginStart, bounds.right, b - marginEnd)
            draw(canvas, d, bounds.left, t + marginStart, l, b - marginEnd)
        }
    }

    private fun draw(canvas: Canvas, d: Drawable, l: Int, t: Int, r: Int, b: Int) {
        if (r <= l || b <= t) return
        d.setBounds(l, t, r, b)
        d.draw(canvas)
    }

    /** Whether an item sits at each edge of the list. */
    data class Edge(var left: Boolean = false, var top: Boolean = false, var right: Boolean = false, var bottom: Boolean = false) {
        companion object {
            fun computeEdge(position: Int, layoutManager: RecyclerView.LayoutManager, reverseLayout: Boolean): Edge {
                val count = layoutManager.itemCount
                val vertical = when (layoutManager) {
                    is LinearLayoutManager -> layoutManager.orientation == RecyclerView.VERTICAL
                    is StaggeredGridLayoutManager -> layoutManager.orientation == RecyclerView.VERTICAL
                    else -> true
                }
                // first/last along the scroll direction, start/end across it
                var first: Boolean; var last: Boolean; val start: Boolean; val end: Boolean
                when (layoutManager) {
                    is GridLayoutManager -> {
                        val lookup = layoutManager.spanSizeLookup
                        val spans = layoutManager.spanCount
                        val index = lookup.getSpanIndex(position, spans)
                        val group = lookup.getSpanGroupIndex(position, spans)
                        first = group == 0
                        last = count == 0 || group == lookup.getSpanGroupIndex(count - 1, spans)
                        start = index == 0
                        end = index + lookup.getSpanSize(position) == spans
                    }
                    is StaggeredGridLayoutManager -> {
                        val spans = layoutManager.spanCount
                        first = position < spans
                        last = position >= count - spans
                        start = position % spans == 0
                        end = position % spans == spans - 1
                    }
                    else -> {
                        first = position == 0
                        last = position == count - 1
                        start = true
                        end = true
                    }
                }
                if (reverseLayout) first = last.also { last = first }
                return if (vertical) Edge(start, first, end, last) else Edge(first, start, last, end)
            }
        }
    }
}
