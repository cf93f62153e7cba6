/*
 * Adds spacing around RecyclerView items laid out in spanCount columns. Every item gets top
 * spacing and no bottom spacing. The top spacing is doubled for the first item, or for the first
 * two when spanCount is not 1. Multi-column lists also get unequal left and right gaps that depend
 * on the column.
 */
package com.ralbetec.ccc.ui.fragment.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.view.isTablet
import app.ui.Dimens

class Decoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {

    /**
     * Tablets use 12 dp instead of 8 dp. All three values are converted to pixels once, when the
     * decoration is built.
     */
    private val topSpacing = Dimens.intDpToPixels(if (isTablet()) 12 else 8)
    private val smallSpacing = Dimens.intDpToPixels(16)
    private val largeSpacing = Dimens.intDpToPixels(20)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        var top = topSpacing
        var left: Int
        var right: Int
        val position = parent.getChildAdapterPosition(view)

        if (spanCount == 1) {

            if (position == 0) top *= 2
            left = 0
            right = 0

        } else {

            if (position == 0 || position == 1) top *= 2

            // With 2 columns, position 4 gets 20 dp left and 16 dp right, and position 5 gets 16
            // dp left and 20 dp right, so the outer edges get the wider gap.
            if (position % spanCount == 0) {
                right = smallSpacing
                left = largeSpacing
            } else {
                right = largeSpacing
                left = smallSpacing
            }

        }

        outRect.set(left, top, right, 0)

    }

}
