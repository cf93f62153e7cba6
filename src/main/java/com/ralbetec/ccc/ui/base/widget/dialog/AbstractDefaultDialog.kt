/*
 * Maps the BaseDialog contract onto a FixFullScreenPopupView. Showing, dismissing and state
 * queries all delegate to the popup's own show, dismiss, isShow and popupStatus. Subclasses still
 * supply the priority and their content layout.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

import android.content.Context
import android.view.View
import com.ralbetec.ccc.ui.base.framwork.Observer2
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.lxj.xpopup.enums.PopupStatus
import app.view.adjustPopupHeight
import app.view.adjustPopupPadding

abstract class AbstractDefaultDialog(ctx: Context) : FixFullScreenPopupView(ctx), BaseDialog {
    override val rootContentView: View
        get() = popupContentView

    override fun display() {
        // Guards against showing a popup that is already visible, so repeated display calls show
        // it once.
        if (this.isShowing()) {
            return
        }
        show()
    }

    override fun adjustLayout(isVisible: Boolean) {
        // Adjusts the padding first, then the height of the center container.
        adjustPopupPadding(isVisible)
        adjustPopupHeight(centerPopupContainer)
    }

    /**
     * The message is ignored, and the dialog returns itself so calls can be chained.
     */
    override fun setMessage(msg: CharSequence?): MessageSetter {
        return this
    }

    override fun dismissAfter(delayMillis: Long) {
        delayDismissWith(delayMillis, null)
    }

    override fun dispose() {
        dismiss()
    }

    /**
     * Reports disposed whenever the popup is not shown, including before the first display.
     */
    override fun isDisposed(): Boolean {
        return isShow().not()
    }

    override fun isShowing(): Boolean {
        return isShow()
    }

    override fun addObserver(collection: Observer2) {
        collection.onDispose(this)
    }

    override fun isDismissing(): Boolean {
        return popupStatus == PopupStatus.Dismissing
    }

    override fun removeObserver(collection: Observer2) {
        collection.onSubscribe(this)
    }

    abstract override fun getPriority(): Int
}
