package com.ralbetec.jalnoren.core.widget.dialog

/** The answer to a permission explanation dialog. */
interface PermissionDialogListener {
    fun onConfirm()
    fun onCancel()
}
