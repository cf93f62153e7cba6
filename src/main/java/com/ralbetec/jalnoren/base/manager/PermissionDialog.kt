package com.ralbetec.jalnoren.base.manager

import android.app.Activity
import android.app.AlertDialog
import com.ralbetec.jalnoren.core.widget.dialog.PermissionDialogListener

/**
 * Explains a permission the app lacks: the title, the message and "去开启" / "取消", whose choice the listener
 * hears; cancelable says whether a tap outside or the back key closes it (as a cancel). The other flags and the
 * width ratio are the layout's, which this plain dialog does not follow.
 */
class PermissionDialog(
    private val activity: Activity,
    private val title: String,
    private val subTitle: String,
    private val message: String,
    private val listener: PermissionDialogListener,
    private val cancelable: Boolean,
    private val showCancel: Boolean,
    highlightConfirm: Boolean,
    fullWidth: Boolean,
    widthRatio: Float
) {
    fun show() {
        val builder = AlertDialog.Builder(activity)
            .setTitle(title.ifEmpty { subTitle })
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton("去开启") { _, _ -> listener.onConfirm() }
            .setOnCancelListener { listener.onCancel() }
        if (showCancel) {
            builder.setNegativeButton("取消") { _, _ -> listener.onCancel() }
        }
        builder.create().show()
    }
}
