/*
 * Context helpers: one copies plain text to the system clipboard and shows a toast, and the others
 * run a callback only while the hosting Activity is still alive.
 */
@file:JvmName("ContextUtilsKt")

package app.util2

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.Fragment
import logging.Logger2
import app.toast.ToastUtils

/**
 * 复制文本到系统剪贴板
 */
fun copyToClipboard(context: Context?, content: String) {
    // Any exception on the way is printed and logged instead of being thrown to the caller.
    try {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText(null, content)
        clipboard?.setPrimaryClip(clip)
        ToastUtils.showShortToast("复制成功")
    } catch (e: Exception) {
        e.printStackTrace()
        Logger2.logException(e)
    }
}


/**
 * Activity 未销毁且未结束时，执行回调
 */
fun Context?.runIfActivityAlive(block: ((Context) -> Unit)?) {
    // A null receiver, a non-Activity context, or an Activity that is finishing or destroyed skips
    // the block.
    if (this is Activity && !isDestroyed && !isFinishing) block?.invoke(this)
}

/**
 * Fragment 所在 Activity 未销毁且未结束时，执行回调
 */
fun Fragment.runIfFragmentActive(block: ((Context) -> Unit)?) {
    // A detached fragment has a null activity, which fails the Activity check, so the block is
    // skipped.
    activity.runIfActivityAlive(block)
}
