/*
 * Gives every item half the spacing on each side, so neighbours sit a full spacing apart; an odd
 * value loses a pixel, e.g. 35 gives 17 per side.
 */
package com.ralbetec.jalnoren.android.story.device.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CustomItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = space / 2
        outRect.right = space / 2
    }
}
