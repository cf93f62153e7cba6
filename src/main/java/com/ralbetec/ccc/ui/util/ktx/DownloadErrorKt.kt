/*
 * Turns a download error code into feedback for the user. Network codes show the network-error
 * toast, and a full task queue opens a confirm dialog. Release or missing-resource codes show a
 * release-failure toast, and any other code shows a generic one.
 */
package com.ralbetec.ccc.ui.util.ktx

import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.util.ConfirmDialogHelper
import app.mqtt.manager.MqttManager
import app.route4.RouteNavigator
import app.toast.ToastUtils

fun handleDownloadError(errType: String, deviceID: String?) {
    // In_Downloading is ignored, with no feedback.
    when (errType) {
        "In_Downloading" -> {}
        "1000", "1001", "1003", "1004" -> {
            // MqttManager's appContext supplies the Context for the string lookup, because this
            // function has no receiver.
            ToastUtils.showShortToast(MqttManager.getInstance().appContext.getNetworkErrorMessage())
        }
        "Resource_TaskFull" -> showTaskFullDialog(deviceID)
        "AlbumRelease_Error",
        "Resource_UnFind",
        "BookRelease_Error" -> {
            ToastUtils.showShortToastRes(R.string.selsaria_add_download_failed_release_error_msg)
        }
        else -> {
            ToastUtils.showShortToastRes(R.string.selsaria_add_download_failed_un_know_msg)
        }
    }
}

fun showTaskFullDialog(deviceID: String?) {
    // Nothing shows when there is no top activity or when it is destroyed.
    ActivityUtils.getTopActivity()?.takeIf { it.isDestroyed.not() }?.let {
        ConfirmDialogHelper.showConfirmDialog(
            context = it,
            title = "下载任务已满",
            message = "请稍后再试，若想提前下载，可以前往「下载任务页」调整下载顺序哦",
            okText = "前往管理",
            positiveCallback = { dialog ->
                dialog?.dismissWith {
                     // The topic page opens from the dismissWith callback with the same deviceID.
                     RouteNavigator.openTopic(deviceID)
                }
            },
            cancelText = "我知道了",
            negativeCallback = { dialog ->
                dialog?.dismiss()
            },
            showCancel = true
        )
    }
}
