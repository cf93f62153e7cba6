/*
 * A bottom popup that guides NFC binding by showing one DialogStep at a time, and delegates step
 * drawing and tag handling to a swappable BindDialogPresenter. Showing the dialog registers it
 * with NfcDispatcher for tags and with the activity lifecycle, and marks NfcManager busy.
 * Dismissing removes both registrations, releases the current step and clears pending handler
 * callbacks. When a tag arrives, NfcDialogFactory supplies a presenter for it, and that presenter
 * receives the data. Instances are created only through NfcBindDialogBuilder, which wraps the
 * dialog with XPopup.
 */
package com.ralbetec.ccc.nfc.dialog

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.doll.DollRoleEvent
import app.eventbus.EventBusHelper
import app.nfc.dialog.DialogStep
import app.nfc.dialog.NfcCheckStep
import app.view.adjustPopupPadding
import com.ralbetec.ccc.nfc.NfcDispatcher
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.NfcTagObserver
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.Releasable
import com.ralbetec.ccc.nfc.adjustPopupHeight
import com.ralbetec.ccc.nfc.doll.DollRoleCallback
import com.ralbetec.ccc.nfc.isGlobalModeEnabled
import com.ralbetec.ccc.nfc.isNfcEnabled
import com.ralbetec.ccc.nfc.logNfc
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView
import com.ralbetec.ccc.ui.base.widget.dialog.AbstractDefaultDialog
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialogBuilder
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog as IDialog
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager

@SuppressLint("ViewConstructor")
class NfcBindDialog private constructor(
    private val activity: FragmentActivity,
    val builder: NfcBindDialogBuilder
) : AbstractDefaultDialog(activity),
    NfcTagObserver, LifecycleEventObserver {
    /**
     * When true, BindStepPresenter.renderStep draws the GoGoCard scan step. onDismiss resets it to
     * false.
     */
    var goGocardBind: Boolean = false
    // NFC通过h5传过来的NFC信息
    var nfcUIDFromH5: String = ""
    // 是否来自扫描弹窗
    var fromScanDialog: Boolean = false
    var needGuide: Int = 0
    var albumID: Long = 0
    var deviceID = ""

    fun setBindingListener(listener: DollRoleCallback) {
        this.bindingListener = listener
    }

    internal var bindingListener: DollRoleCallback? = null

    /**
     * These views are looked up by id on first access, so the first read must come after the
     * layout from getImplLayoutId exists.
     */
    internal val buttonView by lazy { findViewById<TextView>(R.id.nfc_dialog_bind_doll_tv_cancel) }
    internal val dialgContent by lazy { findViewById<View>(R.id.nfc_dialog_bind_cl_content) }
    internal val container by lazy { findViewById<View>(R.id.nfc_dialog_bind_container) }
    internal val pagAnimView by lazy { findViewById<FlexPagImageView>(R.id.nfc_dialog_bind_doll_pag_anim) }
    internal val stepNameView by lazy { findViewById<TextView>(R.id.nfc_dialog_bind_doll_tv_step_name) }
    internal val stepDescView by lazy { findViewById<TextView>(R.id.nfc_dialog_bind_doll_tv_step_desc) }
    internal val svgaDescView by lazy { findViewById<TextView>(R.id.nfc_dialog_bind_doll_tv_anim_desc) }
    internal val tipsView by lazy { findViewById<TextView>(R.id.nfc_dialog_bind_tv_tips) }
    internal val loadStateView by lazy { findViewById<TextView>(R.id.nfc_dialog_bind_doll_tv_load_state) }
    /**
     * If set before onCreate, onCreate uses it to pick the presenter. onDismiss clears it.
     */
    internal var currentNfcInfo: NfcTagInfo? = null
    /**
     * Main-thread handler whose pending callbacks are all removed in onDismiss.
     */
    internal val mHandler = Handler(Looper.getMainLooper())
    private val nfcBindPriority = 10000

    /**
     * 当前步骤
     */
    var step: DialogStep = NfcCheckStep(this)
        set(value) {
            // Assigning the current step again does nothing, so that step is neither released nor
            // shown twice.
            if (field == value) {
                return
            }
            // The outgoing step is released before it is replaced. While the dialog is hidden, the
            // new step waits for onCreate to show it.
            field.release()
            field = value
            if (isShowing()) {
                field.show()
            }
        }

    /**
     * Starts as the step presenter. onCreate and onTagDetected may replace it with one from
     * NfcDialogFactory.
     */
    var nfcDialogImpl: BindDialogPresenter = BindStepPresenter()

    /**
     * The getter ignores the backing field and asks the current presenter for a new Releasable on
     * every read.
     */
    var nfcViewModel: Releasable? = null
        get() = nfcDialogImpl.createNfcViewModel(activity)

    var processing = false

    fun updateStep() {
        // Outside clicks are turned off on the current step before it is asked for a successor. A
        // null successor leaves the step unchanged.
        step.disableOutsideClick()
        step.nextStep()?.let {
            step = it
        }
    }

    /**
     * 生命周期监听
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val owner = activity
        logNfc("$source->$event->$owner")
        // Lifecycle events from any owner other than the hosting activity are ignored.
        if (source != activity) {
            return
        }
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                logNfc("isDisplaying:${isShowing()}->${step}->${owner.isNfcEnabled()}")
                // On resume, a visible dialog whose step has type 1 advances only if NFC now
                // reports as enabled.
                if (isShowing() && step.stepType == 1 && owner.isNfcEnabled()
                ) {
                    updateStep()
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Clears the busy flag that onShow set before dismissing, because the hosting
                // activity is being destroyed.
                NfcManager.instance.setBusy(false)
                dismiss()
            }
            else -> {

            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Undoes the work of onShow. It releases the step, drops queued handler work, and
        // unregisters from tag dispatch and from the lifecycle, so no further callbacks reach the
        // dismissed dialog.
        step.release()
        currentNfcInfo = null
        goGocardBind = false
        mHandler.removeCallbacksAndMessages(null)
        NfcDispatcher.getInstance().removeObserver(this)
        this.activity.lifecycle.removeObserver(this)
        nfcViewModel?.release()
        pagAnimView.pause()
        logNfc("弹窗消失")
    }

    override fun onShow() {
        super.onShow()
        // Registering here rather than in onCreate limits tag and lifecycle callbacks to the time
        // the dialog is showing.
        NfcDispatcher.getInstance().addObserver(this)
        this.activity.lifecycle.addObserver(this)
        NfcManager.instance.setBusy(true)
        logNfc("弹窗显示")
    }

    override fun onTagDetected(nfcDataEntity: NfcTagInfo) {
        // The presenter is swapped for each tag before the data is forwarded, so the new presenter
        // handles this tag and every later call.
        nfcDialogImpl = NfcDialogFactory.createDialog(nfcDataEntity)
        nfcDialogImpl.onNfcData(this, nfcDataEntity)
    }

    override fun adjustLayout(visible: Boolean) {
        adjustPopupPadding(visible)
        adjustPopupHeight(centerPopupContainer)
    }

    override fun onCreate() {
        super.onCreate()
        // The local copy lets the nullable property be smart-cast.
        val nfcInfo = currentNfcInfo
        if (nfcInfo != null) {
            nfcDialogImpl = NfcDialogFactory.createDialog(nfcInfo)
        }
        buttonView.setOnClickListener {
            onButtonClicked()
        }
        // Tapping the animation runs the step's positive action. Tapping the load state runs its
        // negative action.
        pagAnimView?.setOnClickListener {
            onAnimClicked()
        }
        dialgContent.setOnClickListener {
            onDialogContentClicked()
        }
        loadStateView?.setOnClickListener {
            onLoadStateClicked()
        }
        // The step is shown here because the step setter only shows steps while the dialog is
        // visible.
        step.show()
    }

    private fun onLoadStateClicked() {
        step.onNegativeClick()
    }

    private fun onButtonClicked() {
        // Cancelling clears processing and the busy flag at once. The DollRoleEvent post and the
        // request to show the next idle story dialog run only after dismissal.
        processing = false
        NfcManager.instance.setBusy(false)
        dismissWith {
            onCancelConfirmed()
        }
    }

    private fun onCancelConfirmed() {
        val doll = DollRoleEvent()
        EventBusHelper.post(doll)
        callbackAndShowNext()
    }

    private fun callbackAndShowNext() {
        StoryDialogManager.getInstance().showNextIfIdle()
    }

    private fun onDialogContentClicked() {
        //不添加任何逻辑，阻止冒泡
    }

    private fun onAnimClicked() {
        step.onPositiveClick()
    }

    override fun configPopup() {
        super.configPopup()
        popupInfo.hasShadowBg = true
        // Back-press dismissal reuses the touch-outside flag, so one builder setting controls
        // both.
        popupInfo.isDismissOnTouchOutside = builder.isCancelableOnTouch()
        popupInfo.isDismissOnBackPressed = builder.isCancelableOnTouch()
        popupInfo.xPopupCallback = builder.getPopupCallback()
        popupInfo.popupAnimation = com.lxj.xpopup.enums.PopupAnimation.TranslateAlphaFromBottom
    }

    override fun getImplLayoutId(): Int {
        return R.layout.nfc_dialog_bind
    }

    override fun getPriority(): Int {
        return nfcBindPriority
    }

    /**
     * 构建器
     */
    class NfcBindDialogBuilder(ctx: FragmentActivity) :
        BaseDialogBuilder<NfcBindDialog>(ctx) {

        fun getPopupCallback(): app.imageviewer.ViewerListener? {
            return callback
        }

        fun isCancelableOnTouch(): Boolean {
            return dismissOnTouchOutside
        }

        /**
         * 创建弹窗
         */
        override fun create(): IDialog {
            // The dialog is passed to XPopup.Builder.asCustom with the same flag for touch-outside
            // and back-press dismissal, and the result is returned as the dialog interface.
            return NfcBindDialog(context as FragmentActivity, this).let {
                com.lxj.xpopup.XPopup.Builder(context)
                    .dismissOnTouchOutside(dismissOnTouchOutside)
                    .dismissOnBackPressed(dismissOnTouchOutside)
                    .keepOnBackPressed(false)
                    .asCustom(it) as IDialog
            }
        }

        /**
         * 创建弹窗并展示
         */
        override fun display(): IDialog {
            return create().apply {
                display()
            }
        }

        companion object {
            fun createDialog(
                ctx: FragmentActivity,
                callback: app.imageviewer.SimpleViewerListener
            ): NfcBindDialog {
                return NfcBindDialogBuilder(ctx)
                    .setDismissOnTouchOutside(false)
                    .setCallback(callback)
                    .create() as NfcBindDialog
            }
        }
    }

    companion object {
        /**
         * Chosen once, when the companion initializes: the global scanning animation if global
         * mode is enabled, otherwise the default one.
         */
        val scanningPagName =
            if (isGlobalModeEnabled()) "nfc_bind_doll_scanning_global.pag" else "nfc_bind_doll_scanning.pag"
    }
}
