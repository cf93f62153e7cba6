/*
 * Drives the manage button on the Wi-Fi setup result page. If the device is already bound, it
 * opens the device detail at once. Otherwise it polls the bound device list in a coroutine until a
 * device with the host's Bluetooth name appears. A main-thread Handler sets a deadline on both the
 * poll and a single retry. On failure a dialog appears, and its retry and cancel buttons either
 * fetch once more or leave the page. Each new poll cancels the job before it.
 */
package com.ralbetec.ccc.ui.fragment.v2.state

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.model.DeviceBindRepository
import com.ralbetec.ccc.ui.fragment.v2.DeviceWifiConfigResultFragmentV2
import app.eventbus.EventBusHelper
import app.imageviewer.SimpleViewerListener
import app.route4.RouteNavigator
import app.toast.ToastUtils
import app.utils.PlatformHelper
import logging.Logger2
import events.GetBindDeviceListEvent
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class DeviceSelsariaNavToDetailState(
    host: DeviceWifiConfigResultFragmentV2
) : DeviceWifiConfigResultState(host) {

    /**
     * Holds the current poll or retry coroutine, so that timeouts and new polls can cancel it.
     */
    private var syncJob: Job? = null

    // Set by the retry button so that dismissing the dialog keeps the page open
    private var retryTapped: Boolean = false

    /**
     * Message codes on timeoutHandler that tell a poll deadline apart from a retry deadline; both
     * use timeoutMillis.
     */
    private val syncTimeoutWhat = 1000

    private val retryTimeoutWhat = 1001

    /**
     * Six-second deadline. The poll's delays alone add up to 13 × 500 = 6500 ms, so the timeout
     * can fire before every attempt has run.
     */
    private val timeoutMillis = 6000L

    private val deviceModel: DeviceBindRepository by lazy {
        DeviceBindRepository()
    }

    private val mainScope: CoroutineScope by lazy {
        // Runs fetches on the IO dispatcher. SupervisorJob stops one cancelled job from cancelling
        // the scope, so later polls can still launch.
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * Runs on the main looper, so the dialog, toast and page exit happen on the UI thread. A poll
     * timeout cancels the job and offers the retry dialog, while a retry timeout gives up and
     * closes the page.
     */
    private val timeoutHandler: Handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            if (context == null) return
            hideLoading()
            if (msg.what == syncTimeoutWhat) {
                cancelSyncJob("超时取消拉取设备列表job")
                showLoadFailDialog()
            } else if (msg.what == retryTimeoutWhat) {
                cancelSyncJob("超时取消拉取设备列表job")
                showFailToast()
                host.exitPage()
            }
        }
    }

    /**
     * Turns the callback-based request into a suspend call. If the page has lost its context, the
     * callback returns without resuming, and the coroutine stays suspended until the timeout
     * cancels it. The result is true only when the name is non-empty and some listed device has
     * exactly that Bluetooth name; a null list gives false.
     */
    private suspend fun fetchDeviceList(
        pageIndex: Int,
        showReloadDialog: Boolean,
        showToast: Boolean
    ): Boolean = suspendCancellableCoroutine { continuation ->
        deviceModel.requestDevices(pageIndex, showReloadDialog, showToast) { _, data ->
            if (context == null) return@requestDevices
            val name = host.mDeviceBluetoothName
            val result = data.deviceList?.any {
                name.isNotEmpty() && it.bluetoothName == name
            } ?: false
            continuation.resume(result)
        }
    }

    /**
     * Already bound devices skip polling. Otherwise any earlier job and pending deadline are
     * cleared before a new poll starts, so a stale timeout can't fail the new run.
     */
    private fun mayBeSyncDeviceInfo() {
        if (configFlag) {
            navigateToDetail()
            return
        }
        showLoading()
        EventBusHelper.post(GetBindDeviceListEvent(host.mDeviceBluetoothName))
        cancelSyncJob("拉取设备列表，取消之前job")
        timeoutHandler.removeMessages(syncTimeoutWhat)
        syncJob = mainScope.launch {
            var result = false
            // Poll the bound device list until the configured device shows up
            for (i in 0 until 13) {
                // Stops polling once the page is detached; result then keeps its last value.
                if (context == null) break
                delay(500)
                Logger2.tag("pdw").log("开始拉取设备列表,第${i}次")
                result = fetchDeviceList(0, true, true)
                Logger2.tag("pdw").log("拉取设备列表结果:${result}")
                if (result) break
            }
            // Clearing the deadline here keeps the handler from reporting a second failure after
            // this run has already reported.
            withContext(Dispatchers.Main) {
                timeoutHandler.removeMessages(syncTimeoutWhat)
                hideLoading()
                if (result) {
                    navigateToDetail()
                } else {
                    showLoadFailDialog()
                }
            }
        }
        // Logs when the job ends by cancellation, for example from the timeout or from a new poll.
        syncJob?.invokeOnCompletion { cause ->
            if (cause is CancellationException) {
                Logger2.tag("pdw").log("Job 被取消了, 原因：${cause.message}")
            }
        }
        timeoutHandler.sendEmptyMessageDelayed(syncTimeoutWhat, timeoutMillis)
    }

    /**
     * If the device is not in the cache, nothing happens and the page stays open.
     */
    private fun navigateToDetail() {
        val info = DeviceInfoCache.findByBluetoothName(host.mDeviceBluetoothName)
        if (info == null) return
        RouteNavigator.openCategory(info.deviceID)
        host.exitPage()
    }

    /**
     * Makes one fetch without the reload dialog, under its own deadline; either outcome ends by
     * closing the page.
     */
    private fun retryOneMoreTime() {
        showLoading()
        timeoutHandler.removeMessages(retryTimeoutWhat)
        syncJob = mainScope.launch {
            val result = fetchDeviceList(0, false, true)
            withContext(Dispatchers.Main) {
                hideLoading()
                if (result) {
                    navigateToDetail()
                    host.exitPage()
                } else {
                    showFailToast()
                    host.exitPage()
                }
            }
        }
        timeoutHandler.sendEmptyMessageDelayed(retryTimeoutWhat, timeoutMillis)
    }

    private fun showLoadFailDialog() {
        val ctx = context ?: return
        DialogUtils.createDialogBuilder(context)
            .setIcon(R.drawable.selsaria_img_header_get_device_info_error)
            .setTitle("加载失败")
            .setMessage("未获取到设备信息，请检查${PlatformHelper.getPlatformName(ctx)}网络后重试")
            .setFirstButton(ctx.getString(R.string.ui_3c_retry)) { dialog ->
                onRetryClick(dialog)
            }
            .setSecondButton(ctx.getString(R.string.common_cancel)) { dialog ->
                onCancelClick(dialog)
            }
            .setCallback(object : SimpleViewerListener() {
                // A dismissal without retry closes the page. After a retry the flag is reset, so a
                // later dismissal closes the page again.
                override fun onDismiss() {
                    if (!retryTapped) {
                        host.exitPage()
                    } else {
                        retryTapped = false
                    }
                }
            })
            .display()
    }

    /**
     * The flag is set before dismissing, so the dismiss callback keeps the page open for the
     * retry.
     */
    private fun onRetryClick(dialog: CommonDialog) {
        retryTapped = true
        dialog.dismiss()
        retryOneMoreTime()
    }

    private fun onCancelClick(dialog: CommonDialog) {
        dialog.dismiss()
        host.exitPage()
    }

    override fun bindButton() {
        submitButton.setText(host.getString(R.string.selsaria_wifi_config_result_action_manage))
        submitButton.submitClickBlock = {
            mayBeSyncDeviceInfo()
        }
    }

    private fun hideLoading() {
        host.dismissLoadingDialog()
    }

    private fun showLoading() {
        host.showLoadingMessage("正在加载中")
    }

    private fun showFailToast() {
        val ctx = context ?: return
        ToastUtils.showShortToast(ctx.getString(R.string.selsaria_wifi_config_result_fail_toast))
    }

    private fun cancelSyncJob(reason: String) {
        syncJob?.cancel(reason)
    }

    /**
     * Drops both pending deadlines, so no timeout touches the page after it is destroyed.
     */
    override fun onDestroy() {
        timeoutHandler.removeCallbacksAndMessages(null)
    }
}
