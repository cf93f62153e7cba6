/*
 * Shows a confirm dialog with a title, a message, an OK button and, when showCancel is set, a
 * second cancel button. The dialog is a local var captured by the button and hide lambdas. It is
 * only assigned once display() returns, so the callbacks receive it as a BasePopupView, or null if
 * the cast fails. Touches outside don't close it, but it stays cancelable.
 */
package com.ralbetec.ccc.ui.util

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import app.imageviewer.SimpleViewerListener
import app.toast.ResourceUtils

object ConfirmDialogHelper {

    fun showConfirmDialog(
        context: Context,
        title: String,
        message: String,
        cancelText: String,
        negativeCallback: ((BasePopupView?) -> Unit)?,
        okText: String,
        positiveCallback: ((BasePopupView?) -> Unit)?,
        showCancel: Boolean
    ) {
        var dialog: BaseDialog? = null
        DialogUtils.createDialogBuilder(context)
            .setTitle(title)
            .setMessage(message).setDismissOnTouchOutside(false).setCancelable(true)
            .setCallback(object : SimpleViewerListener() {
                override fun onHide() {
                    if (context is Activity && context.isDestroyed) {
                        return
                    }
                    // When the popup hides and its host Activity is still alive, the second button
                    // is recoloured; a dialog that isn't a CommonDialog is left alone.
                    val commonDialog = dialog as? CommonDialog ?: return
                    if (showCancel) {
                        val color = ResourceUtils.getColorCompat(R.color.selsaria_color_38BCFF)
                        val tvSecond = commonDialog.findViewById<TextView>(R.id.tv_second)
                        tvSecond?.run {
                            setBackgroundResource(R.color.selsaria_color_10_38BCFF)
                            setTextColor(color)
                        }
                    }
                }
            })
            .apply {
                // With showCancel false no second button is added and negativeCallback is never
                // called.
                if (showCancel) {
                    setSecondButton(cancelText) {
                        negativeCallback?.invoke(dialog as? BasePopupView)
                    }
                }
            }
            .setFirstButton(okText) {
                positiveCallback?.invoke(dialog as? BasePopupView)
            }.apply { dialog = display() }
    }
}
