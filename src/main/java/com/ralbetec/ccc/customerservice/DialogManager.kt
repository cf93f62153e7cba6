/*
 * Shows a QR-code popup built from a ShareConfig and manages a loading toast while the popup's
 * images load. When both image strings are non-blank, the toast is shown while the popup loads the
 * images. After the toast is dismissed with a 500 ms delay, the share callback is attached on
 * success, or a network error toast is shown on failure. If the context is a LifecycleOwner, the
 * manager observes it: on ON_DESTROY it unregisters itself and dismisses a loading toast that
 * still belongs to that host.
 */
package com.ralbetec.ccc.customerservice

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.imageviewer.SimpleViewerListener
import app.toast.ToastUtils
import app.view.isTablet
import com.lxj.xpopup.core.BasePopupView
import com.ralbetec.ccc.customerservice.qrcode.CusQrcodePopup
import com.ralbetec.ccc.customerservice.qrcode.ShareConfig
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.lxj.xpopup.XPopup

class DialogManager : LifecycleEventObserver {


    var enabled = false

    private var loadingToast: BaseDialog? = null

    private var loadingOwner: LifecycleOwner? = null

    private fun showNetworkErrorToast() {
        val deviceName = if (isTablet()) "平板" else "手机"
        ToastUtils.showShortToast("${deviceName}网络不给力，请检查网络状态！")
    }

    /**
     * 展示二维码的自定义Dialog
     */
    private fun createQrcodePopup(context: Context): CusQrcodePopup {
        val popupView = CusQrcodePopup(context)
        XPopup.Builder(context)
            .asCustom(popupView)
        return popupView
    }

    /**
     * The toast is cancelable only when a callback is given; show passes none, so the user cannot
     * cancel the loading toast.
     */
    private fun showLoadingToast(ctx: Context, callback: SimpleViewerListener? = null): BaseDialog {
        return DialogUtils.createToastBuilder(ctx)
            .setSvgaFileName("selsaria_svga_toast_normal.svga")
            .setCancelable(callback != null)
            .setCallback(callback)
            .setMessage("正在加载…")
            .display()
    }

    /**
     * @param ctx 如果这个ctx 是 LifecycleOwner，则当被 destroy 的时候可自动释放资源，如果不是，需要手动释放
     */
    fun show(ctx: Context, infoBlock: ShareConfig.() -> Unit) {
        val owner = ctx as? LifecycleOwner
        owner?.apply {
            lifecycle.addObserver(this@DialogManager)
        }

        val info = ShareConfig().apply(infoBlock)

        val popupView = createQrcodePopup(ctx)

        val dialogImg = info.dialogImg
        val shareImg = info.shareImg
        // If either image is blank, no loading happens and the share callback is attached
        // immediately.
        if (dialogImg.isBlank() || shareImg.isBlank()) {
            popupView.setOnShareBitmapReady(info.toShareBlock)
        } else {
            val toast = showLoadingToast(ctx)
            loadingToast = toast
            // Only the most recent loading toast and its owner are tracked; a later show
            // overwrites both.
            loadingOwner = owner
            // The load result is dropped if the host is already destroyed, so nothing touches a
            // dead screen.
            popupView.setImages(dialogImg, shareImg) check@{ success ->
                if (owner?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
                    return@check
                }
                // Dismiss the loading toast first, then show the result
                (toast as? BasePopupView)?.apply {
                    delayDismissWith(500) {
                        // Checked again because the host can be destroyed during the 500 ms delay.
                        if (owner?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
                            return@delayDismissWith
                        }
                        if (success) {
                            popupView.setOnShareBitmapReady(info.toShareBlock)
                        } else {
                            showNetworkErrorToast()
                        }
                    }
                }
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Releases the destroyed host's loading toast; pending callbacks check their own host's state.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            // This is an identity check because one shared manager can serve several hosts, and
            // destroying another host must leave this toast alone.
            if (loadingOwner === source) {
                loadingToast?.dismiss()
                loadingToast = null
                loadingOwner = null
            }
        }
    }
}
