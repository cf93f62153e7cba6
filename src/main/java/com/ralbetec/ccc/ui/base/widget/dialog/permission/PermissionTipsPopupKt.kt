/*
 * Runs dataBlock on a new PermissionTipsData for this context, wraps it in a PermissionTipsPopup,
 * shows it through XPopup and returns it so callers can dismiss it.
 */
@file:JvmName("PermissionTipsPopupKt")

package com.ralbetec.ccc.ui.base.widget.dialog.permission

import android.content.Context
import com.lxj.xpopup.XPopup

/**
 * 权限提示悬浮框
 */
fun Context.showPermissionTipsPopup(dataBlock: PermissionTipsData.() -> Unit): PermissionTipsPopup {
    val tipsData = PermissionTipsData(this).apply { dataBlock() }
    val popupView = PermissionTipsPopup(this@showPermissionTipsPopup, tipsData)
    return XPopup.Builder(this@showPermissionTipsPopup)
        .asCustom(popupView)
        .show() as PermissionTipsPopup
}
