/*
 * Runs the device VIP gift claim flow as a lazily created singleton. checkDeviceVip looks up the
 * cached device, shows a loading toast and fetches the gift list; an available response opens a
 * receive popup whose claim action calls startClaim. startClaim shows a claiming toast, sends the
 * add-VIP request and arms a 15-second timeout message. On success it shows a success popup,
 * writes the new addVipID into the device cache and posts EventBus events, and closing that popup
 * opens a config-driven bind dialog. The disposables and popup references are shared state across
 * these steps, and dismissPopupsThen closes whichever popup is open before running a caller's
 * action.
 */
package com.ralbetec.jalnoren.android.story.device.claimvip

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.route2.route
import app.toast.ToastUtils
import app.imageviewer.SimpleViewerListener
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import com.lxj.xpopup.core.BasePopupView
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.base.config.DeviceBindDialogConfig
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailableHint
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.jalnoren.story.ccc.claimvip.ClaimVipApi
import com.ralbetec.jalnoren.story.ccc.claimvip.ReceiveVIPPopView
import com.ralbetec.jalnoren.story.ccc.claimvip.ReceiveVIPSuccessPopView
import com.ralbetec.jalnoren.story.ccc.claimvip.UserGiftListResponse
import com.ralbetec.ccc.ui.base.model.isResponseAvailable
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.BigPicDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.event.AddVipLoginRefreshEvent
import com.ralbetec.ccc.ui.event.AddVipLogoutRefreshEvent
import com.ralbetec.ccc.ui.event.DeviceListRefreshEvent
import com.ralbetec.ccc.ui.model.AddVipBean
import com.ralbetec.ccc.ui.model.rec.AddVipResp
import com.lxj.xpopup.XPopup
import app.netmonitor2.ResponseCallback
import io.reactivex.disposables.Disposable
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import errors.ApiError

class ClaimVipManager private constructor() {

    companion object {
        /**
         * The SYNCHRONIZED lazy builds exactly one manager even when first accessed from several
         * threads, and Java callers see the getter as sharedInstance.
         */
        @get:JvmName("sharedInstance")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ClaimVipManager()
        }

        fun getInstance() = instance
    }

    /**
     * Assigned in onSubscribe of the add-VIP call, so both the timeout handler and the next claim
     * can cancel it.
     */
    private var claimDisposable: Disposable? = null
    /**
     * Disposed at the start of each checkDeviceVip, so only the latest gift-list fetch reaches its
     * callbacks.
     */
    private var fetchDisposable: Disposable? = null
    /**
     * Despite its name, this holds the success popup created in showSuccessPopup.
     */
    private var promptPopup: BasePopupView? = null
    private var receivePopup: BasePopupView? = null
    private var bigPicDialog: BaseDialog? = null
    /**
     * Reused across loads: showLoadingToast creates a new one only when this one is not showing.
     */
    private var toastDialog: BaseDialog? = null
    private val apiService by lazy { ClaimVipApi() }

    // Gives up a claim request that has not answered in time.
    private val timeoutHandle = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1001 -> {
                    // Disposing stops onData and onError from running, so the handler closes the
                    // toast itself, and shows the failure toast only if the loading toast is still
                    // up.
                    claimDisposable?.dispose()
                    if (toastDialog?.isShowing() == true) {
                        ToastUtils.showShortToast("领取失败，请检查网络状态")
                        dismissToast()
                    }
                }
            }
        }
    }

    /**
     * Counts only the three popups; the loading toast is not included.
     */
    val isPopupShowing
        get() = promptPopup?.isShow == true
                || receivePopup?.isShow == true
                || bigPicDialog?.isShowing() == true

    /**
     * An uncached device returns before any toast is shown; otherwise both the success and error
     * paths close the loading toast first.
     */
    fun checkDeviceVip(deviceID: String) {
        fetchDisposable?.dispose()
        val deviceInfo = DeviceInfoCache.findById(deviceID) ?: return
        val addVipID = deviceInfo.addVipID
        val activity = ActivityUtils.getTopActivity()
        showLoadingToast(activity, "正在加载...")
        fetchDisposable = apiService.getUserGiftList(addVipID, deviceID)
            .compose(RxCachePolicies.loadingTransformer())
            .subscribe({
                dismissToast()
                // The block's receiver is the gift-list response, which is passed on as the
                // popup's data.
                it.isResponseAvailable {
                    showReceivePopup(deviceID, addVipID, this)
                }
            }, {
                dismissToast()
                // The network hint is shown only while the captured activity is still usable.
                activity.isActivityAvailableWith { toastNetworkUnavailableHint() }
            })
    }

    /**
     * With nothing showing, the callback runs at once; otherwise each showing popup runs it from
     * its own dismissWith, once per popup that closes.
     */
    fun dismissPopupsThen(callback: (() -> Unit)?) {
        if (!isPopupShowing) {
            callback?.invoke()
            return
        }
        promptPopup?.let { popup ->
            if (popup.isShow) {
                popup.dismissWith {
                    callback?.invoke()
                }
            }
        }
        receivePopup?.let { popup ->
            if (popup.isShow) {
                popup.dismissWith {
                    callback?.invoke()
                }
            }
        }
        bigPicDialog?.let { dialog ->
            if (dialog.isShowing()) {
                dialog.also {
                    // The bind dialog is closed here only when it is also a BasePopupView, since
                    // dismissWith comes from that type.
                    if (dialog is BasePopupView) {
                        (it as BasePopupView).dismissWith {
                            callback?.invoke()
                        }
                    }
                }
            }
        }
    }

    private fun showLoadingToast(context: Context?, message: String) {
        // An already-showing toast is left as is, so its message is not replaced.
        if (toastDialog?.isShowing() == true) return
        toastDialog = DialogUtils.createToastBuilder(context)
            .setSvgaFileName("selsaria_svga_toast_normal.svga")
            .setDismissOnTouchOutside(false)
            .setMessage(message)
            .display()
    }

    private fun requestAddVip(
        context: Context,
        deviceId: String,
        addVipId: Int,
        response: UserGiftListResponse
    ) {
        // Cancels any earlier claim so its callbacks cannot fire after this one; the new
        // disposable arrives in onSubscribe.
        claimDisposable?.dispose()
        apiService.addVip(AddVipBean(deviceId, addVipId))
            .compose(RxCachePolicies.loadingTransformer())
            .subscribe(object : ResponseCallback<AddVipResp>() {

                override fun onData(baseResponse: ApiResponse<AddVipResp>) {
                    dismissToast()
                    // A non-success response only closes the toast; the pending timeout then finds
                    // no toast showing and just disposes the request.
                    if (baseResponse.isSuccess()) {
                        baseResponse.data.let {
                            // A null body becomes an empty AddVipResp, so the success popup and
                            // events still fire.
                            val addVipResp = if (it == null) AddVipResp() else it
                            addVipResp.deviceID = deviceId
                            // endDate carries the success messages joined one per line, which
                            // showSuccessPopup passes to the success view.
                            addVipResp.endDate =
                                response.claimVipSuccessMessages.joinToString("\n")
                            showSuccessPopup(context, addVipResp)
                        }
                    }
                }

                override fun onError(error: ApiError?) {
                    // Cancelling the timeout first keeps the handler from showing a second failure
                    // toast for the same request.
                    timeoutHandle.removeMessages(1001)
                    error?.let {
                        if (!TextUtils.isEmpty(it.message)) {
                            // For example, a message "Read timed out" only sets toastMessage
                            // without showing a toast, a message containing "host" sets and shows
                            // the network text, and any other message shows the error's existing
                            // toastMessage.
                            if (it.message.contains("timed out") || it.message.lowercase(Locale.getDefault())
                                    .contains(other = "timeout")
                            ) {
                                it.toastMessage = "网络错误，请求超时"
                            } else if (it.message.contains("host")) {
                                it.toastMessage = "网络异常，请求检查网络连接"
                                ToastUtils.showShortToast("网络异常，请求检查网络连接")
                            } else {
                                ToastUtils.showShortToast(it.toastMessage)
                            }
                        }
                        if (!TextUtils.isEmpty(it.code)) {
                            // AddVipClose and Error_AnotherAccount post an AddVipResp carrying
                            // only the device id, then fall through to the final dismissToast;
                            // every other code closes the toast and returns early.
                            when (it.code) {
                                "AddVipClose", "Error_AnotherAccount" -> {
                                    AddVipResp().also {
                                        it.deviceID = deviceId
                                        EventBus.getDefault().post(it)
                                    }
                                }

                                "Login" -> {
                                    EventBus.getDefault().post(AddVipLogoutRefreshEvent(true))
                                    dismissToast()
                                    return
                                }

                                "Error_UserDevice" -> {
                                    EventBus.getDefault().post(DeviceListRefreshEvent(true))
                                    dismissToast()
                                    return
                                }

                                else -> {
                                    dismissToast()
                                    return
                                }
                            }
                        }
                    }
                    // Reached for a null error, an empty code, or the two codes above.
                    dismissToast()
                }

                override fun onSubscribe(d: Disposable) {
                    claimDisposable = d
                }
            })
    }

    private fun showSuccessPopup(context: Context, addVipResp: AddVipResp?) {
        // The popup needs a usable activity, but the cache update and both events run regardless.
        if (addVipResp == null) return
        context.isActivityAvailableWith {
            timeoutHandle.removeMessages(1001)
            promptPopup = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .setPopupCallback(object : SimpleViewerListener() {
                    // Closing the success popup leads straight into the bind dialog.
                    override fun onDismiss() {
                        showBindDialog(context)
                    }
                })
                .asCustom(ReceiveVIPSuccessPopView(context, addVipResp.endDate))
                .show()
        }
        DeviceInfoCache.findById(addVipResp.deviceID)?.let { info ->
            info.addVipID = addVipResp.addVipID
            DeviceInfoCache.saveInfo(info)
        }
        EventBus.getDefault().post(AddVipLoginRefreshEvent(true))
        EventBus.getDefault().post(addVipResp)
    }

    private fun showReceivePopup(
        deviceId: String,
        addVipId: Int,
        response: UserGiftListResponse
    ) {
        // Uses whatever activity is on top now, which need not be the one that showed the loading
        // toast.
        ActivityUtils.getTopActivity().isActivityAvailableWith {
            receivePopup = XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(ReceiveVIPPopView(this, deviceId, {
                    startClaim(this, deviceId, addVipId, response)
                }, response))
                .show()
        }
    }

    private fun startClaim(
        context: Context,
        deviceId: String?,
        addVipId: Int,
        response: UserGiftListResponse
    ) {
        // An addVipId of zero or less, or a missing device id, starts nothing: no toast, request
        // or timer.
        if (addVipId <= 0 || deviceId.isNullOrEmpty()) return
        showLoadingToast(context, "正在领取…")
        requestAddVip(context, deviceId, addVipId, response)
        // Clearing first keeps one pending timeout; a repeat claim restarts the 15000 ms (15 s)
        // window.
        timeoutHandle.removeMessages(1001)
        timeoutHandle.sendEmptyMessageDelayed(1001, 15000)
    }

    private fun showBindDialog(context: Context) {
        context.isActivityAvailableWith {
            // Without a bind dialog config, nothing is shown after the success popup.
            GlobalConfigDataHelper.getInstance().deviceBindDialogConfig?.let { config ->
                bigPicDialog = BigPicDialog.Builder(context).run {
                    // The config item is cast to DeviceBindDialogConfig for both the picture and
                    // target URLs.
                    setTitle((config.item as DeviceBindDialogConfig).picUrl)
                    setFirstButton("ok") { dialog ->
                        dialog.dismissWith {
                            // Routing and the click report wait until the dialog has finished
                            // closing.
                            route((config.item as DeviceBindDialogConfig).targetUrl, false)
                            StoryAnalytics.reportEntranceClick(
                                "设备激活-社群活动弹窗",
                                config.configID.toString(),
                                "点击入口"
                            )
                        }
                    }
                    setDismissOnTouchOutside(false)
                    setSecondButton("cancel") { dialog ->
                        dialog.dismiss()
                        StoryAnalytics.reportEntranceClick(
                            "设备激活-社群活动弹窗",
                            config.configID.toString(),
                            "点击关闭"
                        )
                    }
                    display()
                }
                // The show event is reported after display() is called on the dialog.
                StoryAnalytics.reportEntranceShow(
                    "设备激活-社群活动弹窗",
                    config.configID.toString()
                )
            }
        }
    }

    private fun dismissToast() {
        // The reference is kept after disposal; later checks rely on isShowing() rather than
        // null.
        toastDialog?.dispose()
    }

}
