package com.ralbetec.jalnoren.base.widget

import android.content.Context
import com.ralbetec.android.util.NetworkUtils
import app.toast.ToastUtils
import app.view.isTablet

/** 设备类型文案：平板或手机 */
private val deviceLabel = if (isTablet()) "平板" else "手机"

/** 无网时提示并返回 true，有网返回 false */
fun Context.reportNetworkUnavailable(): Boolean {
    // Returns true when offline so callers can return early; this differs from
    // toastNetworkUnavailable only in which toast helper it uses.
    val ok = NetworkUtils.isConnected(this)
    if (!ok) {
        ToastUtils.showShortToast("${deviceLabel}网络不给力，请检查网络状态！")
    }
    return !ok
}

/** 无网时 showToast 并返回 true，有网返回 false */
fun Context.toastNetworkUnavailable(): Boolean {
    val ok = NetworkUtils.isConnected(this)
    if (!ok) {
        ToastUtils.showToast(this, "${deviceLabel}网络不给力，请检查网络状态！")
    }
    return !ok
}

/** 网络不给力且已知加载失败时的 toast */
fun Context.toastNetworkLoadFailed() {
    // Shows the toast without checking connectivity; the caller must already know the load failed.
    ToastUtils.showToast(this, "网络不给力，加载失败")
}

/** 仅展示「无网络」提示 */
fun Context.toastNetworkUnavailableHint() {
    ToastUtils.showToast(this, "${deviceLabel}网络不给力，请检查网络状态！")
}

/** "网络不给力，请检查网络状态" */
fun Context.toastNetworkStatusHint() {
    ToastUtils.showToast(this, "网络不给力，请检查网络状态")
}

/** The same check in the call form most callers use. */
@JvmName("toastNetworkUnavailableFor")
fun toastNetworkUnavailable(context: Context): Boolean = context.toastNetworkUnavailable()
