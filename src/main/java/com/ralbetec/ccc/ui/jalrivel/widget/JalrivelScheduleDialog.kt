/*
 * Shows schedule-related dialogs and pickers as top-level and Context extension functions. The
 * status and delete dialogs choose their text and buttons from the integer bean.state. The delete
 * dialog also asks isWithinTwoDays how close the plan's end date is to now. The play-time picker
 * converts an hour value into a list index for the shared list pop-up. Every action callback runs
 * only after the dialog's own dismiss call in the same button handler.
 */
package com.ralbetec.ccc.ui.jalrivel.widget

import android.content.Context
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleBean
import com.ralbetec.ccc.ui.util.ktx.getPlatformNameOrDefault
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.imageviewer.SimpleViewerListener

/**
 * Subtracts date2 from date1 and truncates the result to whole days. For example, 2 days 23 hours
 * gives 2 (true), and exactly 3 days gives 3 (false). Any negative difference, where date1 is
 * earlier, also passes. Clearing milliseconds shifts the difference by under one second and does
 * not align either value to a day boundary.
 */
fun isWithinTwoDays(date1: Long, date2: Long): Boolean {
    val cal1 = Calendar.getInstance().apply {
        timeInMillis = date1
        set(Calendar.MILLISECOND, 0)
    }

    val cal2 = Calendar.getInstance().apply {
        timeInMillis = date2
        set(Calendar.MILLISECOND, 0)
    }

    return TimeUnit.DAYS.convert(cal1.timeInMillis - cal2.timeInMillis, TimeUnit.MILLISECONDS) <= 2
}

fun Context.showScheduleStatusDialog(
    bean: JalrivelScheduleBean,
    skipDownloadBlock: () -> Unit,
    activeBlock: (JalrivelScheduleBean) -> Unit,
    reAddBlock: (JalrivelScheduleBean) -> Unit,
) {
    var title = ""
    var message = ""
    var buttonText = ""
    // Declared without a value. This compiles because every branch either assigns it or returns
    // before it is read at the setFirstButton call.
    var confirmBlock: (CommonDialog) -> Unit
    when (bean.state) {
        1 -> {
            title = "温馨提示"
            message = "需下载完成后，熏听才能生效哦～"
            buttonText = "查看下载"
            confirmBlock = {
                it.dismiss()
                skipDownloadBlock.invoke()
            }
        }

        2 -> {
            title = "熏听计划未生效"
            message = "熏听生效后，${bean.courseName}才能播哦～"
            buttonText = "去生效"
            confirmBlock = {
                it.dismiss()
                activeBlock.invoke(bean)
            }
        }

        // The plan is already in effect, nothing to prompt
        3 -> {
            // Returns before any builder is created, so state 3 shows no dialog at all.
            return
        }

        else -> {
            title = "熏听计划已过期"
            message = "过期后，需要移除当前计划并重新添加才能熏听哦～"
            buttonText = "移除并添加"
            confirmBlock = {
                it.dismiss()
                reAddBlock.invoke(bean)
            }
        }
    }
    val builder = DialogUtils.createDialogBuilder(this).apply {
        setDismissOnTouchOutside(true)
        setCancelable(false)
        setTitle(title)
        setMessage(message)
    }
    builder.setFirstButton(buttonText, confirmBlock)
    // The second button only closes the dialog and triggers none of the three blocks.
    builder.setSecondButton("我知道了", CommonDialog::dismiss)
    builder.display()
}

fun Context.showDeleteScheduleDialog(
    bean: JalrivelScheduleBean,
    deleteBlock: (JalrivelScheduleBean) -> Unit,
) {
    val toastMessage: String
    val now = System.currentTimeMillis()
    // States 1 and 2 share one message. State 3 picks between two messages by time remaining, and
    // every other state falls to the last message.
    toastMessage = when (bean.state) {
        1, 2 -> "即将生效，确实要放弃吗"
        3 -> {
            // The end date is passed as date1, so an end date already in the past also counts as
            // within two days. For example, an end date 36 hours ahead truncates to 1 day and
            // selects the first message.
            if (isWithinTwoDays(bean.endDate, now)) {
                "即将完成，确定要放弃吗"
            } else {
                "很多宝宝都在听，确定要放弃吗"
            }
        }

        else -> "移除后无法恢复"
    }
    val builder = DialogUtils.createDialogBuilder(this).apply {
        setTitle("确定要移除吗")
        setCancelable(false)
        setDismissOnTouchOutside(true)
        setMessage(toastMessage)
        // Positive states get "keep" as the first button and removal as the second. Zero and
        // negative states get only a removal button.
        if (bean.state > 0) {
            setFirstButton("继续参与") {
                it.dismiss()
            }
            setSecondButton("移除") {
                it.dismiss()
                deleteBlock.invoke(bean)
            }
        } else {
            // Any positive state above 3 takes the two-button branch above, with the else message.
            setFirstButton("移除") {
                it.dismiss()
                deleteBlock.invoke(bean)
            }
        }
    }
    builder.display()
}

fun Context.showPlayTimePicker(
    playTime: Int,
    selectBlock: (Int) -> Unit
) {
    val list = resources.getStringArray(R.array.play_time_list).asList()
    // Entry 0 of the list is taken to be playTime 5, so playTime 8 selects index 3. The Int
    // reported by the list view is passed to selectBlock unchanged.
    JalrivelPopupFactory.createChooseListPopView(
        this,
        list,
        index = playTime - 5,
        title = "选择每日播放时间",
        subTitle = "23:00 - 次日04:00为休息时间，不建议熏听哦",
        { selectBlock.invoke(it) }
    )
}

/**
 * Each button passes its block to dismissWith, so the block runs after dismissal. dismissBlock is
 * wired to the listener's onDismiss and does nothing when null.
 */
fun showReplayFailedDialog(
    context: Context,
    message: String,
    reAddBlock: () -> Unit,
    cancelBlock: () -> Unit = {},
    dismissBlock: (() -> Unit)? = null
) {
    CommonDialog.CommonDialogBuilder(context)
        .setCancelable(false)
        .setTitle("回播失败")
        .setMessage(message)
        .setDismissOnTouchOutside(true)
        .setCallback(object : SimpleViewerListener() {
            override fun onDismiss() {
                dismissBlock?.invoke()
            }
        })
        .setSecondButton("取消") {
            it.dismissWith { cancelBlock.invoke() }
        }
        .setFirstButton("重新添加") {
            it.dismissWith { reAddBlock.invoke() }
        }
        .display()
}

fun showUnfinishedTaskDialog(
    context: Context,
    deviceID: String
) {
    // The findById result goes straight to getPlatformNameOrDefault with no null check here. The
    // returned name is embedded in the message.
    val platform = DeviceInfoCache.findById(deviceID).getPlatformNameOrDefault()
    CommonDialog.CommonDialogBuilder(context)
        .setCancelable(false)
        .setTitle("未完成该熏听任务")
        .setMessage("需要${platform}开机并连接网络，\n才能获取真实的完成情况哦~")
        .setDismissOnTouchOutside(true)
        .setFirstButton("我知道了", CommonDialog::dismiss)
        .display()
}
