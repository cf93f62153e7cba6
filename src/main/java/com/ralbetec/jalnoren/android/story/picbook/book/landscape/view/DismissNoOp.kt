/*
 * Popup dismiss listener that ignores the dismiss callback entirely.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.view

import android.widget.PopupWindow

internal object DismissNoOp : PopupWindow.OnDismissListener {
    override fun onDismiss() = Unit
}
