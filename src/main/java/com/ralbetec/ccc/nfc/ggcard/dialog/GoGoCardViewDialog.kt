/*
 * Popup dialog that shows one card: its cover image, a name label visible only for card type 3,
 * and its UID with a copy button. onCreate fills the views from currentNfcInfo and registers for
 * event-bus events. onShow marks the NFC manager busy. onDismiss clears that flag, drops pending
 * handler callbacks and unregisters, so a DismissEvent posted while the dialog is open closes it.
 * The nested Builder wraps the view in an XPopup popup, and configPopup copies the builder's
 * cancelable flag and callback into the popup settings.
 */
package com.ralbetec.ccc.nfc.ggcard.dialog

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.FragmentActivity
import com.ralbetec.ccc.nfc.DismissEvent
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.doll.GoGoCardDataBean
import com.ralbetec.ccc.nfc.logNfc
import com.ralbetec.ccc.ui.base.widget.dialog.AbstractDefaultDialog
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialogBuilder
import com.ralbetec.ccc.ui.base.widget.dialog.BigPicDialog
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog as IDialog
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import app.imageviewer.SimpleViewerListener
import org.greenrobot.eventbus.Subscribe
import app.eventbus.EventBusHelper
import app.toast.ClickThrottle
import org.greenrobot.eventbus.ThreadMode
import app.util2.copyToClipboard
import app.util.loadImage

@SuppressLint("ViewConstructor")
class GoGoCardViewDialog(
    ctx: FragmentActivity,
    private val builder: Builder
) : AbstractDefaultDialog(ctx) {

    /**
     * Fixed value returned by getPriority().
     */
    private val dialogPriority = 10000

    /**
     * Main-thread handler; onDismiss removes every pending callback and message on it.
     */
    internal val mHandler = Handler(Looper.getMainLooper())

    /**
     * Starts as the builder's card info and feeds every view filled in setupViews.
     */
    internal var currentNfcInfo: GoGoCardDataBean = builder.cardInfo

    override fun onCreate() {
        setupViews()
        EventBusHelper.register(this)
    }

    /**
     * A status of 0 picks nfcName; any other status falls back to oldNfcName.
     */
    private fun getDisplayName(bean: GoGoCardDataBean): String {
        return if (bean.nfcNameStatus == 0) bean.nfcName else bean.oldNfcName
    }

    private fun setupViews() {
        val cardImage = findViewById<ImageFilterView>(R.id.nfc_gogo_card_iv)
        val placeholder = R.drawable.gogo_card_placholder
        cardImage.loadImage(currentNfcInfo.coverUrl, 0, placeholder)

        val diyText = findViewById<CommonTextView>(R.id.nfc_diy_tv)
        diyText.visibility = if (currentNfcInfo.nfcType == 3) View.VISIBLE else View.GONE
        diyText.text = getDisplayName(currentNfcInfo)

        findViewById<CommonTextView>(R.id.nfc_card_id_tv).text = "卡片ID：${currentNfcInfo.nfcUID}"

        val copyText = findViewById<CommonTextView>(R.id.nfc_copy_tv)
        copyText.setOnClickListener {
            // Taps arriving within the throttle window are ignored, so one burst of taps copies
            // the UID once.
            if (ClickThrottle.isCalledTooQuickly())
                return@setOnClickListener
            copyToClipboard(copyText.context, currentNfcInfo.nfcUID)
        }

        // Registering a listener makes the view clickable, so taps on it are consumed here.
        findViewById<View>(R.id.nfc_gogo_card_container).setOnClickListener {
            // 点击内容区域不关闭弹窗
        }

        findViewById<ImageFilterView>(R.id.nfc_gogo_card_close_iv).setOnClickListener {
            dismiss()
        }

        findViewById<View>(R.id.nfc_gogo_card_background).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.nfc_dialog_view_gogo_card

    override fun configPopup() {
        super.configPopup()
        // One builder flag controls both back-press and outside-touch dismissal.
        popupInfo.isDismissOnBackPressed = builder.isCancelable
        popupInfo.isDismissOnTouchOutside = builder.isCancelable
        popupInfo.xPopupCallback = builder.viewerCallback
        popupInfo.hasShadowBg = true
        popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter
    }

    override fun getPriority(): Int = dialogPriority

    override fun onDismiss() {
        super.onDismiss()
        NfcManager.instance.setBusy(false)
        logNfc("弹窗消失")
        // Passing null removes every pending callback and message, so nothing posted earlier runs
        // after dismissal.
        mHandler.removeCallbacksAndMessages(null)
        EventBusHelper.unregister(this)
    }

    override fun onShow() {
        super.onShow()
        logNfc("弹窗显示")
        NfcManager.instance.setBusy(true)
    }

    /**
     * Any posted DismissEvent closes this dialog on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDismiss(dissmissEvent: DismissEvent) {
        dismiss()
    }

    companion object

    class Builder(
        ctx: FragmentActivity,
        val cardInfo: GoGoCardDataBean
    ) : BaseDialogBuilder<BigPicDialog>(ctx) {

        companion object {
            fun createDialog(ctx: FragmentActivity, cardInfo: GoGoCardDataBean, callback: SimpleViewerListener): GoGoCardViewDialog {
                val dialog = GoGoCardViewDialog.Builder(ctx, cardInfo)
                    .setDismissOnTouchOutside(false)
                    .setCallback(callback)
                    .create()
                // XPopup's asCustom returns the view it was given, so the cast back to
                // GoGoCardViewDialog succeeds.
                return dialog as GoGoCardViewDialog
            }
        }

        val viewerCallback: SimpleViewerListener?
            get() = callback

        val isCancelable: Boolean
            get() = cancelable

        /**
         * Each call builds a new dialog view around this builder. Dismissal on outside touch and
         * on back press are both set from cancelable.
         */
        override fun create(): IDialog {
            val activity = context as FragmentActivity
            val popupView = GoGoCardViewDialog(activity, this)
            return XPopup.Builder(context)
                .dismissOnTouchOutside(cancelable)
                .dismissOnBackPressed(cancelable)
                .hasShadowBg(false)
                .asCustom(popupView) as IDialog
        }

        /**
         * Builds a fresh dialog on every call, shows it and returns it.
         */
        override fun display(): IDialog {
            val dialog = create()
            dialog.display()
            return dialog
        }
    }
}
