/*
 * Shows the prompts that follow adding audio to a playlist: a reminder dialog or toast gated by
 * RemindManager, a sync guide whose display count is kept in AppCache, and a prompt that opens the
 * user's playlist screen. In the two dialogs that track a choice, a local flag set by a button or
 * by the switch content is captured and read in the onDismiss callback. That callback then decides
 * what happens after the dialog closes.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.widget

import android.content.Context
import app.cache.store.AppCache
import app.imageviewer.SimpleViewerListener
import app.route4.RouteNavigator
import app.toast.ToastUtils
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog.CommonDialogBuilder
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.dialog.handler.SwitchTipsDialogContent

/**
 * 提示音频添加成功
 */
fun Context.showAddedToMyPlaylist(deviceId: String?) {
    // When RemindManager says not to remind, a short toast replaces the dialog and no navigation
    // is offered.
    if (!RemindManager.instance.shouldRemind()) {
        ToastUtils.showShortToast("添加成功，记得去「我的歌单」同步哦")
        return
    }
    showAddSuccessReminder(this, deviceId)
}

/**
 * 显示同步引导弹窗
 */
fun Context.showSyncGuideDialog(
    deviceId: String?,
    onLimitReached: (() -> Unit)?,
    onSyncDismissed: (() -> Unit)?,
    onDismissedWithoutSync: (() -> Unit)?
) {
    // The count rises by one on each display, so the guide appears for counts 0, 1 and 2 (three
    // times at most). From 3 on, only the toast and onLimitReached run.
    val timesCount = AppCache.getInt("key_show_sync_audio_guide_count")
    if (timesCount >= 3) {
        ToastUtils.showShortToast(
            "添加成功\n可前往" + "设备" + "管理页的「歌单」查看"
        )
        onLimitReached?.invoke()
        return
    }
    AppCache.putInt("key_show_sync_audio_guide_count", timesCount + 1)
    // Only the sync button sets this flag. onDismiss reads it, so every dismissal, whether by
    // either button or a touch outside, calls just one of onSyncDismissed or
    // onDismissedWithoutSync.
    var isSyncBlock = false
    DialogUtils.createDialogBuilder(this)
        .setCancelable(false)
        .setTitle("已添加至我的歌单")
        .setMessage("需下载后并同步设备才能播放哦～")
        .setDismissOnTouchOutside(true)
        .setCallback(object : SimpleViewerListener() {
            override fun onDismiss() {
                super.onDismiss()
                if (isSyncBlock) {
                    onSyncDismissed?.invoke()
                } else {
                    onDismissedWithoutSync?.invoke()
                }
            }
        })
        .setFirstButton("去同步") { dialog ->
            isSyncBlock = true
            dialog.dismiss()
        }
        .setSecondButton("我知道了") { dialog ->
            dialog.dismiss()
        }
        .display()
}

private fun showAddSuccessReminder(context: Context, deviceId: String?) {
    val builder = CommonDialogBuilder(context)
    // The switch callback updates this flag. It is read only on dismiss, so scheduleRemind runs
    // whichever button closed the dialog, as long as the switch was last left on.
    var noNeedForRemindersForAWhile = false
    builder.setTitle("添加成功")
    builder.setContentProvider(
        SwitchTipsDialogContent(
            context,
            builder, "前往「我的歌单」，点击同步按键后设备才可播放该歌单", "十分钟内不再提醒"
        ) { value -> noNeedForRemindersForAWhile = value }
    )
    builder.setCancelable(false)
    builder.setSecondButton("我知道了") { dialog -> dialog.dismiss() }
    builder.setFirstButton("立刻前往") { dialog ->
        dialog.dismissWith {
            RouteNavigator.openMinePlaylist(
                deviceId
            )
        }
    }
    builder.setCallback(object : SimpleViewerListener() {
        override fun onDismiss() {
            super.onDismiss()
            if (noNeedForRemindersForAWhile) {
                RemindManager.instance.scheduleRemind()
            }
        }
    })
    builder.display()
}

fun Context.showToDeletePlaylist(deviceId: String?) {
    // A null deviceId shows nothing, because the only action would open a playlist for that
    // device.
    if (deviceId == null) {
        return
    }
    DialogUtils.createDialogBuilder(this)
        .setTitle(getString(R.string.selsaria_playlist_online_to_manage_mine_playlist_popup_title))
        .setMessage(getString(R.string.selsaria_playlist_online_to_manage_mine_playlist_popup_msg))
        .setCancelable(false)
        .setSecondButton(getString(R.string.common_memory_dialog_confirm)) { dialog ->
            dialog.dismiss()
        }
        .setFirstButton(getString(R.string.selsaria_playlist_online_to_manage_mine_playlist_popup_ok))
            { dialog ->
            dialog.dismissWith {
                // Navigation runs only inside isActivityAvailableWith on this context, since the
                // dismiss callback may fire after the screen's state has changed.
                this@showToDeletePlaylist.isActivityAvailableWith {
                    RouteNavigator.openMinePlaylist(
                        deviceId
                    )
                }
            }
        }
        .display()
}
