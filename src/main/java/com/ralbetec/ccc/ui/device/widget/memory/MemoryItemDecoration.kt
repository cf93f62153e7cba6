/*
 * Gives every item in the memory file list 8 dp of space above and below, converted to pixels,
 * with no side insets.
 */
package com.ralbetec.ccc.ui.device.widget.memory

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.Dimens

class MemoryItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, Dimens.intDpToPixels(8), 0, Dimens.intDpToPixels(8))
    }
}
