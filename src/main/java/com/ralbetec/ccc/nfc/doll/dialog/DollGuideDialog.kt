/*
 * Shows a bottom popup that guides the user for one doll role and hands button behaviour to a
 * swappable state object. The builder supplies the role and an optional starting state. onCreate
 * fills in the name, cover and summary, then calls release() on the current state. While showing,
 * the dialog marks the NFC manager busy and watches the host activity lifecycle. A resume after a
 * login check can then switch to OpenPlaylistState or BindingState, based on the cached role list.
 * Dismissal clears busy, the observer and pending handler callbacks.
 */
package com.ralbetec.ccc.nfc.doll.dialog

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lxj.xpopup.enums.PopupAnimation
import com.bumptech.glide.Glide
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.adjustPopupHeight
import com.ralbetec.ccc.nfc.dialog.BaseNfcDialog
import com.ralbetec.ccc.nfc.doll.DollRoleCache
import com.ralbetec.ccc.nfc.doll.DollRoleInfo
import com.ralbetec.ccc.nfc.doll.DollRoleModel
import com.ralbetec.ccc.ui.base.widget.dialog.AbstractDefaultDialog
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialogBuilder
import com.ralbetec.ccc.ui.base.widget.dialog.BigPicDialog
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog as IDialog
import app.imageviewer.SimpleViewerListener
import app.mqtt.manager.MqttManager
import com.lxj.xpopup.XPopup
import app.view.adjustPopupPadding

@SuppressLint("ViewConstructor")
class DollGuideDialog private constructor(ctx: FragmentActivity, private val builder: Builder) :
    AbstractDefaultDialog(ctx), LifecycleEventObserver {
    private val albumNameView by lazy { findViewById<TextView>(R.id.listen_dialog_doll_guide_tv_album_name) }
    private val dollNameView by lazy { findViewById<TextView>(R.id.listen_dialog_doll_guide_tv_doll_name) }
    private val dollCoverView by lazy { findViewById<ImageView>(R.id.listen_dialog_doll_guide_iv_doll_cover) }
    internal val actionBtnView by lazy { findViewById<ImageView>(R.id.listen_dialog_doll_guide_iv_action) }
    internal val actionNameView by lazy { findViewById<TextView>(R.id.listen_dialog_doll_guide_tv_action) }
    internal val actionPbView by lazy { findViewById<ProgressBar>(R.id.listen_dialog_doll_guide_pb_progress) }
    internal val actionDoneView by lazy { findViewById<ImageView>(R.id.listen_dialog_doll_guide_iv_done) }
    internal val actionMoreView by lazy { findViewById<ImageView>(R.id.listen_dialog_doll_guide_iv_more) }
    internal val guideDescView by lazy { findViewById<TextView>(R.id.listen_dialog_doll_guide_tv_desc) }

    var fromScanDialog = false
    /**
     * Starts as DollPlayGuideState unless the builder supplies one, applied in onCreate.
     */
    private var currentState: BaseNfcDialog = DollPlayGuideState(this)
    var state : BaseNfcDialog
    get() {
        return currentState
    }
    set(value) {
        currentState =value
        if (isShowing()){
            currentState.release()
        }
    }
    val dollViewModel: DollRoleModel by lazy {
        DollRoleModel(ctx)
    }
    /**
     * When true, the next ON_RESUME in DollPlayGuideState triggers a delayed recheck; the flag is
     * then cleared so it fires once.
     */
    var checkLoginState = false
    val dollInfo: DollRoleInfo = builder.dollRoleInfo
    val mHandler = Handler(Looper.getMainLooper())


    override fun configPopup() {
        super.configPopup()
        popupInfo.hasShadowBg = true
        // Outside touch and back press both follow the builder's single cancel flag, which show()
        // sets to false.
        popupInfo.isDismissOnTouchOutside = builder.isCancelable()
        popupInfo.isDismissOnBackPressed = builder.isCancelable()
        popupInfo.xPopupCallback = builder.getViewerCallback()
        popupInfo.popupAnimation = PopupAnimation.TranslateAlphaFromBottom
    }

    override fun onCreate() {
        super.onCreate()
        // Assigns the backing field directly, bypassing the setter; release() is called explicitly
        // at the end of onCreate.
        builder.dollState?.let {
            currentState = it
        }

        actionBtnView.setOnClickListener {
            onActionClick(it)
        }
        dollNameView.text = context?.getString(
            R.string.nfc_dialog_doll_guide_name_format,
            builder.dollRoleInfo.dollRoleName
        )

        val rawUrl = builder.dollRoleInfo.dollRolePic
        // Only URLs beginning with http are loaded, so an empty or relative path leaves the cover
        // view untouched.
        val imageUrl = rawUrl.takeIf { it.isNotEmpty() && it.startsWith("http") }
        imageUrl?.let {
            Glide.with(dollCoverView).load(imageUrl).into(dollCoverView)
        }
        albumNameView.text = builder.dollRoleInfo.summary
        guideDescView.setOnClickListener {
            onGuideDescClick(it)
        }

        state.release()
    }

    override fun getImplLayoutId() = R.layout.nfc_dialog_doll_guide


    override fun onDismiss() {
        super.onDismiss()
        NfcManager.instance.setBusy(false)
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
        // Drops any pending delayed checkAndShowState so it cannot run after dismissal.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onShow() {
        super.onShow()
        NfcManager.instance.setBusy(true)
        (context as? FragmentActivity)?.lifecycle?.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Ignores lifecycle events from any owner other than the hosting activity.
        if (source != context) return

        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Compares the exact class, so subclasses of DollPlayGuideState do not trigger the
                // recheck; the check runs 700 ms after resume.
                if (checkLoginState && state.javaClass == DollPlayGuideState::class.java) {
                    checkLoginState = false
                    mHandler.postDelayed({
                        checkAndShowState()
                    }, 700)
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Activity destruction clears busy and closes the popup.
                NfcManager.instance.setBusy(false)
                dismiss()
            }

            else -> {}
        }
    }

    override fun getPriority(): Int = 10000

    override fun adjustLayout(isVisible: Boolean) {
        adjustPopupPadding(isVisible)
        adjustPopupHeight(centerPopupContainer)
    }

    private fun checkAndShowState() {
        // Bails out when detached, hidden or not logged in to MQTT, leaving the state unchanged.
        context ?: return
        if (!isShowing()) return
        if (!MqttManager.getInstance().isLoggedIn()) {
            return
        }

        // A role already in the cached bound list goes to OpenPlaylistState, otherwise
        // BindingState; the setter then calls release() on it.
        if (DollRoleCache.hasDollRole(dollInfo.dollIPID,dollInfo.dollRoleCode)){
            state = OpenPlaylistState(this)
        }else{
            state = BindingState(this)
        }
    }

    /**
     * Clicks delegate to the active state: the action button starts it, the description stops it.
     */
    private fun onActionClick(v: View) {
        state.onStart()
    }

    private fun onGuideDescClick(v: View) {
        state.onStop()
    }


    class Builder(ctx: FragmentActivity,val dollRoleInfo: DollRoleInfo) :
        BaseDialogBuilder<BigPicDialog>(ctx) {
        var dollState : BaseNfcDialog?=null

        companion object {
            fun show(
                ctx: FragmentActivity,
                dollRoleInfo:DollRoleInfo,
                callback: SimpleViewerListener
            ): DollGuideDialog {
                // Disables outside-touch dismissal, which through isCancelable also disables
                // back-press dismissal.
                return Builder(ctx,dollRoleInfo)
                    .setDismissOnTouchOutside(false)
                    .setCallback(callback)
                    .create() as DollGuideDialog
            }


        }

        fun getViewerCallback(): SimpleViewerListener? {
            return callback
        }

        fun isCancelable(): Boolean {
            // Cancelability is derived from the outside-touch flag alone.
            return dismissOnTouchOutside
        }

        override fun create(): IDialog {
            val ctx = context as FragmentActivity

            // XPopup wraps the dialog as custom content, with dismiss flags taken from the
            // builder.
            val dialog = DollGuideDialog(ctx, this)
            return XPopup.Builder(context)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .dismissOnBackPressed(dismissOnTouchOutside)
                .hasShadowBg(false)
                .asCustom(dialog) as IDialog
        }

        override fun display(): IDialog {
            // Creates a fresh dialog and displays it, returning it so callers can dismiss it
            // later.
            val dialog = create()
            dialog.display()
            return dialog
        }

    }



}
