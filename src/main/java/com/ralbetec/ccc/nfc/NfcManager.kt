/*
 * Runs the app's NFC tag flows from one lazily created instance. It observes tags from
 * NfcDispatcher and, while busy, forwards them to the open bind or doll guide dialog; when idle,
 * it starts a new flow on the top activity. Starting a flow sets busy and hostActivity, and each
 * dialog clears its own field on dismiss, so isBusy reports busy only while one of them is set.
 * Bind results return through onResult, which swaps the bind dialog for a guide dialog. Closing a
 * guide dialog schedules a delayed message that posts DollDismissedEvent and lets queued story
 * dialogs show.
 */
package com.ralbetec.ccc.nfc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.FragmentActivity
import dollevent.DollDismissedEvent
import app.eventbus.EventBusHelper
import app.imageviewer.SimpleViewerListener
import app.mqtt.manager.MqttManager
import app.nfc.NfcRequirement
import app.nfc.dialog.CountdownStep
import app.nfc.dialog.NfcCheckStep
import app.nfc.dialog.ScanningStep
import app.protocol.BusinessProtocolProvider
import app.view.isTablet
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.ccc.nfc.dialog.NfcBindDialog
import com.ralbetec.ccc.nfc.doll.DollRoleCache
import com.ralbetec.ccc.nfc.doll.DollRoleCallback
import com.ralbetec.ccc.nfc.doll.DollRoleInfo
import com.ralbetec.ccc.nfc.doll.DollRoleModel
import com.ralbetec.ccc.nfc.doll.dialog.BindingState
import com.ralbetec.ccc.nfc.doll.dialog.DollGuideDialog
import com.ralbetec.ccc.nfc.doll.dialog.DollPlayGuideState
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager
import logging.Logger2 as LogKit

class NfcManager private constructor() : DollRoleCallback, NfcTagObserver {

    companion object {

        /**
         * The SYNCHRONIZED lazy makes concurrent first accesses share one instance.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NfcManager() }
        @JvmStatic
        val instance get() = instanceLazy
    }

    /**
     * NfcLifecycleCallback reads this to decide whether foreground dispatch is toggled at all.
     */
    private var enabled = true
    /**
     * Only counts while bindDialog or guideDialog is non-null; see isBusy.
     */
    private var busy = false//nfc弹窗展示期间不接收后面推送的nfc数据
    private var bindDialog: NfcBindDialog? = null
    private var guideDialog: DollGuideDialog? = null
    private var hostActivity: FragmentActivity? = null
    /**
     * Built on first use, which happens only in showDollGuideDialog.
     */
    private val dollRoleModel by lazy {
        DollRoleModel(null)
    }
    /**
     * Runs on the main looper. Message code 10 is sent 800 ms after a guide dialog closes and acts
     * only if no new flow has started by then, so the dismissed event and the next story dialog
     * wait for an idle NFC state.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 10 && !isBusy()) {
                EventBusHelper.post(DollDismissedEvent())
                StoryDialogManager.getInstance().showNextIfIdle()
            }
        }
    }

    override fun onTagDetected(data: NfcTagInfo) {
        // While busy, a new tag goes to whichever dialog is showing, bind dialog first, and never
        // starts a second flow; if neither dialog is showing, the tag is dropped.
        if (isBusy()) {
            logNfc("处于nfc绑定流程中")
            if (bindDialog != null && bindDialog!!.isShowing()) {
                bindDialog?.step?.onNewData(data)
            } else if (guideDialog != null && guideDialog!!.isShowing()) {
                guideDialog?.state?.show(data)
            }
        } else {
            // Posted for every tag received while not busy, even when the checks below then return
            // early.
            EventBusHelper.post(DismissEvent())
            // A flow starts only on a top FragmentActivity that implements NfcRequirement and
            // reports needNfc() as true.
            val top = ActivityUtils.getTopActivity() ?: return
            if (top !is NfcRequirement) return
            if (!top.needNfc()) return
            if (top !is FragmentActivity) {
                return
            }
            hostActivity = top
            // Set before the type switch; for TYPE_EMPTY no dialog is created, so isBusy still
            // reports false.
            busy = true

            when (data.nfcType) {
                NfcInfoType.TYPE_DOLL -> {
                    handleDollNfc(data,top)
                }
                NfcInfoType.TYPE_GOGO_CARD -> {
                    startGogoCardBind(data,top)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Looks the tag up with DollRoleCache.bindDollRole. A known doll opens a guide dialog whose
     * state depends on login and binding, and a null result falls back to the countdown bind
     * dialog.
     */
    fun handleDollNfc(data: NfcTagInfo,top: FragmentActivity) {
        val dollInfo: DollRoleInfo? =
            DollRoleCache.bindDollRole(data.uid, data.ipID, data.roleID)
        var done = false
        if (dollInfo != null) {
            // When logged in, a bound role gets DollPlayGuideState and an unbound one gets
            // BindingState; when logged out, the play guide is always used.
            if (MqttManager.getInstance().isLoggedIn()) {
                if (dollInfo.isBindRole) {
                    //直接播单
                    val provider = BusinessProtocolProvider
                    // 0 stands for no current album, so the match below requires a non-zero id.
                    val currentAid = provider.getAlbumService()?.getCurrentAlbumDetailInfo()?.getAlbumID() ?: 0L
                    // Example: if album 42 is playing and the doll's albumID is 42, this calls
                    // play(42, 0), shows a toast, clears busy and opens no dialog.
                    if (currentAid == dollInfo.albumID && currentAid != 0L) {
                        // 用户已在播放 → 无需切专辑，直接播放
                        provider.getAudioService()?.play(
                            currentAid,
                            0,
                        )
                        provider.toast(
                            "当前已是${dollInfo.dollRoleName}公仔播单",
                            true
                        )
                        // Cleared here because no dialog opens, so no dismiss callback will run.
                        busy = false
                        return
                    }
                    guideDialog = createGuideDialog(top, dollInfo)
                    guideDialog!!.state = DollPlayGuideState(guideDialog!!)
                } else {
                    guideDialog = createGuideDialog(top, dollInfo)
                    guideDialog!!.state = BindingState(guideDialog!!)
                }
            } else {
                guideDialog = createGuideDialog(top, dollInfo)
                guideDialog!!.state = DollPlayGuideState(guideDialog!!)
            }
            // done stays false only when the cache returned no doll for the tag.
            guideDialog?.let {
                it.display()
                done = true
            }
        }
        if (!done) {
            // The fallback uses CountdownStep with the scanned tag preset and fromScanDialog
            // false, the same setup as startGogoCardBind.
            val dialog = createBindDialog(top)
            dialog.setBindingListener(this)
            dialog.currentNfcInfo = data
            dialog.fromScanDialog = false
            dialog.step = CountdownStep(dialog)
            dialog.display()
            bindDialog = dialog
        }
    }

    /**
     * Unlike the doll path, a gogo card always goes through the countdown bind dialog with the
     * scanned tag preset.
     */
    fun startGogoCardBind(data: NfcTagInfo,top: FragmentActivity){
        val dialog = createBindDialog(top)
        dialog.setBindingListener(this)
        dialog.currentNfcInfo = data
        dialog.fromScanDialog = false
        dialog.step = CountdownStep(dialog)
        dialog.display()
        bindDialog = dialog
    }

    /**
     * The bind dialog calls this as its listener. The success flag is ignored, and both a doll and
     * a host activity are required. A bound role goes to the play guide; an unbound one gets a
     * state chosen by login.
     */
    override fun onResult(success: Boolean, dollInfo: DollRoleInfo?, fromScanDialog: Boolean) {
        if (dollInfo == null) return
        val activity = hostActivity ?: return
        if (dollInfo.isBindRole) {
            showDollGuideWhenBound(activity, dollInfo, fromScanDialog)
        } else {
            showDollGuideWhenUnbound(activity, dollInfo)
        }
    }


    fun registerNfcListener(ctx: Context) {
        // Without NFC hardware the observer is never added, so onTagDetected never runs.
        if (!ctx.isNfcSupported()) {
            logNfc("没有nfc功能，不设置监听器")
            return
        }
        NfcDispatcher.getInstance().addObserver(this)

    }

    /**
     * Example: if busy is true but both dialogs are dismissed, this returns false, so a stale flag
     * cannot block new flows.
     */
    fun isBusy(): Boolean {
        return if (bindDialog == null && guideDialog == null) {
            false
        } else {
            busy
        }

    }

    /**
     * Manual entry point. It checks support, then login, then isBusy, and opens the bind dialog
     * with no tag preset: on NfcCheckStep when NFC is off, or on ScanningStep when it is on.
     */
    fun startNfcBind(activity: FragmentActivity) {
        if (!activity.isNfcSupported()) {
            if (isTablet()) {
                BusinessProtocolProvider
                    .toast("当前平板系统不支持NFC，请使用手机试一试吧", true)
            } else {
                BusinessProtocolProvider
                    .toast("当前手机系统不支持NFC", true)
            }
            return
        }
        // When not logged in, this sends the user to login with an empty bundle and starts
        // nothing.
        if (!MqttManager.getInstance().isLoggedIn()) {
            NfcLoginHelper.requireLogin()
            return
        }
        if (isBusy()) {
            logNfc("有正在识别nfc流程进行，请稍等...")
            return
        }

        busy = true
        hostActivity = activity

        val dialog = createBindDialog(activity)
        dialog.setBindingListener(this)
        if (!activity.isNfcEnabled()) {
            dialog.step = NfcCheckStep(dialog)
        } else {
            dialog.step = ScanningStep(dialog)
        }
        dialog.display()
        bindDialog = dialog
    }

    /**
     * Uses the same checks and step choice as startNfcBind, but flags the dialog for gogo card
     * binding and passes the album, device, guide flag and H5 uid through; the defaults are empty
     * strings and 0.
     */
    fun startGogoCardBindWithParams(activity: FragmentActivity,albumId:Long,deviceID:String = "",needGuide:Int = 0,uidFromH5:String = "") {
        if (!activity.isNfcSupported()) {
            if (isTablet()) {
                BusinessProtocolProvider
                    .toast("当前平板系统不支持NFC，请使用手机试一试吧", true)
            } else{
                BusinessProtocolProvider
                    .toast("当前手机系统不支持NFC", true)
            }
            return
        }
        if (!MqttManager.getInstance().isLoggedIn()) {
            NfcLoginHelper.requireLogin()
            return
        }
        if (isBusy()) {
            logNfc("有正在识别nfc流程进行，请稍等...")
            return
        }

        busy = true
        hostActivity = activity

        val dialog = createBindDialog(activity)
        LogKit.tag("NfcRecognition").d("创建gogo卡绑定")
        dialog.setBindingListener(this)
        dialog.goGocardBind = true
        dialog.albumID = albumId
        dialog.deviceID = deviceID
        dialog.nfcUIDFromH5 = uidFromH5
        dialog.needGuide = needGuide
        if (!activity.isNfcEnabled()) {
            dialog.step = NfcCheckStep(dialog)
        } else {
            dialog.step = ScanningStep(dialog)
        }
        dialog.display()
        bindDialog = dialog
    }

    /**
     * Dismissing clears bindDialog, which lets isBusy fall back to false.
     */
    private fun createBindDialog(activity: FragmentActivity): NfcBindDialog {
        return NfcBindDialog.NfcBindDialogBuilder.createDialog(
            activity,
            object : SimpleViewerListener() {
                override fun onDismiss() {
                    bindDialog = null
                }
            }
        )
    }

    private fun createGuideDialog(
        activity: FragmentActivity,
        dollInfo: DollRoleInfo
    ): DollGuideDialog {
        return DollGuideDialog.Builder.show(
            activity,
            dollInfo,
            object : SimpleViewerListener() {
                override fun onDismiss() {
                    guideDialog = null
                    // Any pending message 10 is replaced, so only the latest dismissal's 800 ms
                    // timer fires.
                    handler.removeMessages(10)
                    handler.sendEmptyMessageDelayed(10, 800)
                }
            }
        )
    }

    private fun showDollGuideWhenBound(
        activity: FragmentActivity,
        dollInfo: DollRoleInfo,
        fromScanDialog: Boolean
    ) {
        // The guide opens from the callback passed to dismissWith; with no bind dialog, nothing is
        // shown.
        bindDialog?.dismissWith {
            showDollGuideDialog(dollInfo, this@NfcManager, activity, fromScanDialog)
        }
    }

    private fun showDollGuideWhenUnbound(activity: FragmentActivity, dollInfo: DollRoleInfo) {
        bindDialog?.dismissWith {
            showDollGuideWithState(this@NfcManager, activity, dollInfo)
        }
    }

    /**
     * Applies the same already-playing shortcut as handleDollNfc. Otherwise it shows the play
     * guide and, if the doll's UID is not yet bound, asks dollRoleModel to bind the role.
     */
    private fun showDollGuideDialog(
        dollInfo: DollRoleInfo,
        manager: NfcManager,
        activity: FragmentActivity,
        fromScanDialog: Boolean
    ) {
        val provider = BusinessProtocolProvider
        val currentAid =
            provider.getAlbumService()?.getCurrentAlbumDetailInfo()?.getAlbumID() ?: 0L
        if (currentAid == dollInfo.albumID && currentAid != 0L) {
            // 用户已在播放 → 无需切专辑，直接播放
            provider.getAudioService()?.play(
                currentAid,
                0,
            )
            provider.toast(
                "当前已是${dollInfo.dollRoleName}公仔播单",
                true
            )
            manager.busy = false
            return
        }

        val dlg = manager.createGuideDialog(activity, dollInfo)
        dlg.fromScanDialog = fromScanDialog
        dlg.state = DollPlayGuideState(dlg)
        dlg.display()
        manager.guideDialog = dlg

        // 触发绑定逻辑
        if (!dollInfo.isBindUID) {
            manager.dollRoleModel
                .bindRole(dollInfo.dollUID, dollInfo.dollIPID, dollInfo.dollRoleCode)
        }
    }

    private fun showDollGuideWithState(
        manager: NfcManager,
        activity: FragmentActivity,
        dollInfo: DollRoleInfo
    ) {
        // A logged-in user gets BindingState, and a logged-out user gets DollPlayGuideState.
        val dlg = manager.createGuideDialog(activity, dollInfo)
        if (MqttManager.getInstance().isLoggedIn()) {
            dlg.state = BindingState(dlg)
        } else {
            dlg.state = DollPlayGuideState(dlg)
        }
        dlg.display()
        manager.guideDialog = dlg
    }

    fun getEnabled(): Boolean = enabled
    fun setEnabled(value: Boolean) { enabled = value }
    /**
     * Lets other code reset busy directly; isBusy still ignores the flag while no dialog is set.
     */
    fun setBusy(value: Boolean) { busy = value }
    fun isBindDialogShowing(): Boolean = bindDialog != null && bindDialog!!.isShowing()

}
