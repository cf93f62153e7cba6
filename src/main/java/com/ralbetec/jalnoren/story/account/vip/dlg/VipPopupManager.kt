/*
 * Shows one VIP package recommendation popup at a time. Each public show method only fills a fresh
 * VipTipsDlgConfig and passes it to showIfAllowed. That method drops the request when the
 * interceptor accepts the wakeup type or a popup is already up; otherwise it calls showPopup.
 * showPopup plays the optional tip sound, then either falls back to a short toast when no VIP pay
 * popup configs exist, or closes other dialogs and popups and shows RecommendVipPackagePopup
 * through XPopup. The popup field is the only shared state: it is set before showing, cleared in
 * onDismiss, and read by isPopupShowing and dismissPopup.
 */
package com.ralbetec.jalnoren.story.account.vip.dlg

import android.content.Context
import app.imageviewer.SimpleViewerListener
import com.lxj.xpopup.XPopup
import app.toast.ToastUtils
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import app.audio4.AudioPlayer
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.jalnoren.story.account.vip.popup.RecommendVipPackagePopup
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager
import uiutil.dismissAllPopups

/**
 * VIP 推荐弹窗管理器。
 *
 * 统一处理拦截判断 [interceptor] 与防重复弹出 [isPopupShowing]。
 *
 * 特性：
 * - **单例模式**：全局唯一实例（同步锁懒加载），通过 [getInstance] 访问
 * - **拦截器**：通过 [setInterceptor] 设置 VipTipsFilter 可拦截特定场景的弹窗
 * - **音频提示**：自动播放 MP3 音频，Popup 关闭时自动停止
 */
class VipPopupManager private constructor() {

    companion object {
        /**
         * Synchronized lazy init means concurrent first calls from different threads still create
         * a single manager.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VipPopupManager() }

        @JvmStatic
        fun getInstance(): VipPopupManager = lazyInstance.value
    }

    /**
     * 当前正在显示的 Popup视图
     */
    private var popup: RecommendVipPackagePopup? = null

    /**
     * VIP 提示拦截器
     */
    private var interceptor: VipTipsFilter? = null

    /**
     * Reads false once onDismiss has cleared the field, and that is what lets the next show
     * request through showIfAllowed.
     */
    val isPopupShowing: Boolean
        get() = popup?.isShow ?: false

    /**
     * Does nothing when no popup exists; the field itself is cleared later by the onDismiss
     * callback, not here.
     */
    fun dismissPopup() {
        popup?.dismiss()
    }

    /**
     * Replaces any earlier interceptor; no method shown here sets it back to null.
     */
    fun setInterceptor(interceptor: VipTipsFilter) {
        this.interceptor = interceptor
    }

    /**
     * 以 [VipTipType.PlayAlbumType] 唤醒弹窗，并播放 VIP 点击提示音。
     *
     * @param fromAlbumId 专辑 ID
     * @param fromAudioId 音频 ID
     * @param trigger     触发来源
     */
    fun showForAudioPlay(context: Context, from: String, fromAlbumId : String, fromAudioId : String, trigger: String) {
        showIfAllowed(context) {
            this.from = from
            this.fromAlbumId = fromAlbumId
            this.fromAudioId = fromAudioId
            this.trigger = trigger
            this.wakeupFrom =  VipTipType.PlayAlbumType
            this.tipMp3 = "account_click_vip_play_audio_V2.mp3"
        }
    }

    /**
     * 带提示音弹出，唤醒来源为默认值。
     *
     * @param from        来源标识
     * @param fromAlbumId 专辑 ID
     * @param fromAudioId 音频 ID
     * @param trigger     触发来源
     * @param tipMp3      弹窗入场时播放的提示音
     */
    fun showWithTip(context: Context, from: String,  fromAlbumId : String, fromAudioId : String, trigger: String, tipMp3: String) {
        // No wakeupFrom is passed, so the default PlayAudioType applies.
        showWithTipAndWakeup(context, from,  fromAlbumId, fromAudioId, trigger, tipMp3)
    }

    /**
     * 同 [showWithTip] 但允许指定唤醒来源。
     *
     * @param wakeupFrom  唤醒触发来源，默认 [VipTipType.PlayAudioType]
     */
    fun showWithTipAndWakeup(
        context: Context,
        from: String,  fromAlbumId : String, fromAudioId : String, trigger: String, tipMp3: String = "", wakeupFrom: VipTipType = VipTipType.PlayAudioType
    ) {

        showIfAllowed(context) {
            this.from = from
            this.fromAlbumId = fromAlbumId
            this.fromAudioId = fromAudioId
            this.trigger = trigger
            this.tipMp3 = tipMp3
            this.wakeupFrom =wakeupFrom
        }
    }

    /**
     * 以 [VipTipType.DownloadVipType] 唤醒弹窗，不播放提示音。
     *
     * @param fromAlbumId 专辑 ID
     * @param fromAudioId 音频 ID
     * @param trigger     触发来源
     */
    fun showForClick(context: Context, from: String, fromAlbumId : String, fromAudioId : String, trigger: String) {
        showIfAllowed(context) {
            this.from = from
            this.fromAlbumId = fromAlbumId
            this.fromAudioId = fromAudioId
            this.trigger = trigger
            this.wakeupFrom = VipTipType.DownloadVipType
        }
    }

    fun showWithWakeup(
        context: Context,
        from: String,
        fromAlbumId: String,
        fromAudioId: String,
        trigger: String,
        wakeupFrom: VipTipType) {
        // Unlike showWithTipAndWakeup, tipMp3 is left at whatever VipTipsDlgConfig starts with.
        showIfAllowed(context)
        {
            this.from = from
            this.fromAlbumId = fromAlbumId
            this.fromAudioId = fromAudioId
            this.trigger = trigger
            this.wakeupFrom =  wakeupFrom
        }
    }

    /**
     * 使用默认提示音弹出。
     */
    fun showWithDefaultTip(context: Context, from: String, fromAlbumId : String, fromAudioId : String, trigger: String) {
        // Passes no tipMp3, so showPreListen's default sound and EarlyListenType are used.
        showPreListen(context, from ,fromAlbumId,fromAudioId, trigger)
    }

    /**
     * 预听弹窗，使用默认提示音。
     */
    fun showPreListen(context: Context, from: String, fromAlbumId : String = "", fromAudioId : String = "", trigger: String, tipMp3: String = "account_play_pre_listen_V3.mp3") {
        showIfAllowed(context) {
            this.from = from
            this.fromAlbumId = fromAlbumId
            this.fromAudioId = fromAudioId
            this.trigger = trigger
            this.tipMp3 = tipMp3
            this.wakeupFrom =   VipTipType.EarlyListenType
        }
    }


    /**
     * 内部：检查拦截和防重复后弹出 Popup。
     */
    private fun showIfAllowed(context: Context, configure: VipTipsDlgConfig.() -> Unit) {
        // A new config per call keeps settings from one request out of the next.
        val config = VipTipsDlgConfig().apply(configure)

        // The == true check treats a null interceptor as not intercepting; an accepting
        // interceptor also suppresses the tip sound, because this runs before showPopup.
        if (interceptor?.accept(config.wakeupFrom) == true) {
            return
        }
        // A request made while a popup is showing is discarded, not queued.
        if (isPopupShowing) return

        showPopup(context, config)
    }

    /**
     * 实际显示 Popup。
     */
    private fun showPopup(
        context: Context, config: VipTipsDlgConfig
    ) {
        // 播放提示音
        if (config.tipMp3.isNotEmpty()) {
            // The sound starts before the config check, so it also plays in the toast-only path.
            AudioPlayer.playTip(context, config.tipMp3)
        }

        // 未配置 VIP 付费弹窗时仅提示文字
        val popupConfigs = GlobalConfigDataHelper.getInstance().vipPayPopupConfigs
        // An empty or missing config list means there is no package to recommend, so only text is
        // shown.
        if (popupConfigs.isNullOrEmpty()) {
            // Uses the wakeup type's subtitle, falling back to the generic string when wakeupFrom
            // is null.
            val text = config.wakeupFrom?.subtitle ?: context.getString(R.string.account_activate_vip_text)
            ToastUtils.showShortToast(text)
            return
        }

        //取消其他界面的dialog
        StoryDialogManager.getInstance().dismissAll()

        //取消当前activity的其他popup
        clearTopActivityTips();

        // Stored in the field so that dismissPopup and isPopupShowing can reach this instance.
        popup = RecommendVipPackagePopup(context, config)
        // With outside touches disabled, the user must close the popup explicitly;
        // isDestroyOnDismiss(false) keeps the view after it is dismissed.
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(false)
            .setPopupCallback(object : SimpleViewerListener() {
                override fun onShow() {
                    // Fires on each show, reporting the trigger and source IDs from this request's
                    // config.
                    VipAnalytics.reportBuyDialogShown(config.trigger, config.fromAlbumId, config.fromAudioId)
                }

                override fun onDismiss() {
                    // Stops playback only when this request had a tip sound, matching the check
                    // before playTip.
                    if (config.tipMp3.isNotEmpty()){
                        AudioPlayer.stop()
                    }
                    // Clearing the reference makes isPopupShowing false, so later requests can
                    // show.
                    popup = null

                }
            })
            .asCustom(popup!!)
            .show()
    }

    /**
     * 关闭栈顶 Activity 上的弹窗。
     */
    private fun clearTopActivityTips() {
        // Returns quietly when there is no top activity.
        val activity = ActivityUtils.getTopActivity() ?: return
        activity.dismissAllPopups()
    }

}
