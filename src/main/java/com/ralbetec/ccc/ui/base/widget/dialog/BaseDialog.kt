package com.ralbetec.ccc.ui.base.widget.dialog

import android.view.View
import com.ralbetec.ccc.ui.base.framwork.Disposable

/**
 * A dialog of the device screens. It is shown by priority through display() (as a BaseDialog2),
 * its message can change while it shows, and as a Disposable it goes away with the pages that
 * observe it.
 */
interface BaseDialog : BaseDialog2, Disposable, MessageSetter {
    val rootContentView: View

    fun dismissAfter(delayMillis: Long)

    fun isShowing(): Boolean

    fun isDismissing(): Boolean
}
