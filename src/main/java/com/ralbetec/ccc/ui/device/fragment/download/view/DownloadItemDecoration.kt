/*
 * Adds the same 6 dp gap, converted to pixels, above and below every RecyclerView row, so
 * neighbouring rows end up 12 dp apart.
 */
package com.ralbetec.ccc.ui.device.fragment.download.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.Dimens

class DownloadItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val offset = 6
        outRect.set(0, Dimens.intDpToPixels(offset), 0, Dimens.intDpToPixels(offset))
    }
}
