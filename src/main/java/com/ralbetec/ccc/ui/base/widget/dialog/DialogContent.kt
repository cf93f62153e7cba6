/*
 * Base for pluggable dialog bodies: each subclass supplies a content view and binds it to a
 * BaseDialog, and PopupInfo handling does nothing unless overridden.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.PopupInfo

abstract class DialogContent(ctx: Context, builder: CommonDialog.CommonDialogBuilder) {

    abstract fun bindDialog(dialog: BaseDialog)

    open fun setPopupInfo(info: PopupInfo) {

    }

    protected abstract val contentView: View
}
