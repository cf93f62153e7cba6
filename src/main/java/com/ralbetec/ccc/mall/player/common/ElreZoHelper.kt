/*
 * Holds static helpers that check network and device state before playback and ask the user to
 * bind a device. checkDeviceConnected shows a loading toast and asks DeviceStatusManager for
 * device statuses. When the result arrives it closes the toast and then either runs the caller's
 * block or shows a failure toast. isDeviceAvailable runs three checks in a row and returns its
 * answer at once. showBindDeviceDialog builds a dialog that cannot be cancelled, and each of its
 * buttons calls a private helper that navigates and then dismisses the dialog.
 */
package com.ralbetec.ccc.mall.player.common

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.browser2.BrowserLauncher
import app.config4.ConfigCache
import app.imageviewer.SimpleViewerListener
import app.ixsavia.PlayReporter
import app.route4.RouteNavigator
import app.toast.ToastUtils
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.bean.BindTipType
import com.ralbetec.ccc.ui.device.DeviceStatusManager
import com.ralbetec.ccc.ui.util.ktx.checkOnlineState
import com.ralbetec.ccc.ui.util.ktx.isDeviceConnected
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected

object ElreZoHelper {

    /**
     * Opens the main route through RouteNavigator, then dismisses the dialog handed in by the
     * button callback. The dialog is not cancelable, so a button is the only way to close it.
     */
    private fun openNetworkSettings(ctx: Context, commonDialog: CommonDialog) {
        RouteNavigator.openMain(ctx)
        commonDialog.dismiss()
    }

    /**
     * Opens url through BrowserLauncher and then dismisses the dialog. Only the optional
     * learn-more button uses this.
     */
    private fun openWebPageAndDismiss(ctx: Context, url: String, dialog: CommonDialog) {
        BrowserLauncher.open(ctx, Bundle(), "", url, true, true)
        dialog.dismiss()
    }

    @JvmStatic
    fun checkDeviceConnected(ctx: Context, callback: () -> Unit) {
        // When isNetworkConnected() returns true, a not-started report is sent and the method
        // returns early. No loading toast is shown and callback is never invoked on this path.
        if (ctx.isNetworkConnected()) {
            PlayReporter.reportNotStarted("网络异常")
            return
        }
        // The toast is kept in loading so the status callback can dismiss it whatever the result
        // is.
        val loading =
            DialogUtils.showNormalToast(
                ctx,
                ctx.getString(R.string.mall_network_checking),
                object : SimpleViewerListener() {

                }
            )
        // The lambda receives a single Boolean. callback runs only when it is true, and every
        // other result ends in the failure toast.
        DeviceStatusManager.getInstance().fetchDeviceStatuses(false) { isOnline ->
            // 关闭对话框
            loading.dismiss()

            if (isOnline) {
                // 若在线,调用传入的回调函数
                callback()
            } else {
                // 若不在线,显示提示信息
                ToastUtils.showShortToastRes(R.string.mall_play_check_device_status_failed)
            }
        }
    }

    /**
     * Returns true only when all three extension checks return false. The checks run in order and
     * stop at the first one that returns true. deviceID defaults to the manager's current device,
     * read fresh on each call.
     */
    @SuppressLint("MissingPermission")
    fun isDeviceAvailable(ctx: Context, deviceID: String = DeviceMediaSuperManager.getInstance().currentDeviceID): Boolean {
        if (ctx.isNetworkConnected()) {
            return false
        }
        if (ctx.isDeviceConnected(deviceID)) {
            return false
        }
        if (ctx.checkOnlineState(DeviceMediaSuperManager.getInstance().isDeviceOnline(deviceID))) {
            return false
        }

        return true
    }

    fun showBindDeviceDialog(ctx: Context) {
        // When the config lookup returns an empty string, the learn-more button is left out and
        // only the bind button remains.
        val url = ConfigCache.instance.getProblemGuideUrl("0", "appPlayDeviceLearnMore")
        val commonDialog = DialogUtils.createDialogBuilder(ctx)
            .setTitle("请先绑定设备")
            .setMessage(BindTipType.APP_PLAY.APP_PLAY_CONTENT)
            .setCancelable(false)
            .apply {
                setFirstButton("去绑定") {
                    openNetworkSettings(ctx, it)
                }
                if (url.isNotEmpty()) {
                    setSecondButton("了解更多") {
                        openWebPageAndDismiss(ctx, url, it)
                    }
                }
            }
        commonDialog.display()
    }
}
