/*
 * Bottom popup on the audio player screen for changing playback speed, picking an audio quality
 * tier, casting or collecting the current audio to a bound device, downloading it and sharing it.
 * Data is bound in a set order: setAudioInfo first fixes the current audio, and setAlbumInfo and
 * setAudioV3 are kept only when their ids match it. Each setter posts a refresh that touches views
 * only while the popup is showing. onCreate routes every button to onClick, which picks a branch
 * by view identity after a shared click throttle. Audio-change and download-progress events arrive
 * only between the owner's registerEventBus and unregisterEventBus calls. Several actions check
 * login and VIP status first, and many close the popup with dismissWith before opening the next
 * dialog.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import logging.Logger2
import com.lxj.xpopup.core.BottomPopupView
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.audio.analytics.PlaybackAnalytics
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.audio2.popupview.share.AudioSharePopHelper
import com.ralbetec.jalnoren.android.story.audio2.widget.BitrateItemView
import com.ralbetec.jalnoren.android.story.nfc.AudioElreZoHelper
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipPromptDialog
import com.ralbetec.jalnoren.android.story.download.DownloadInfo
import com.ralbetec.jalnoren.android.story.download.DownloadManager
import com.ralbetec.jalnoren.android.story.price.AudioPriceTags
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.utils.ServiceConfig
import app.toast.ToastUtils
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV2.BeanConverter
import com.ralbetec.jalnoren.story.beanV3.AudioV3
import com.ralbetec.jalnoren.story.beanV3.BitTypeBean
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.bean.BindTipType
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.ext.showDeviceChoosePopup
import com.ralbetec.ccc.ui.device.like.DeviceLikeModel
import navigation.AccountHelper
import app.eventbus.EventBusHelper
import app.model2.AudioChangedEvent
import app.ixsavia.PlayReporter
import app.route4.RouteNavigator
import app.toast.ClickThrottle
import audiodownload.findDownloadedDefaultBitrate
import download.DownloadRequest
import com.ralbetec.jalnoren.android.download.DownloadState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.PlaybackMode
import quality.QualityConfigHelper

/**
 * 音频播放页的 "更多" 弹窗（Bottom Pop），能力：
 * 1. 变速（低/中/高三档）、切换音质（按 [BitTypeBean] 校准可选档位）
 * 2. 投屏到设备 / 收藏到设备 / 下载 / 分享（登录态 + VIP 校验）
 * 3. 玩偶专辑隐藏分享、下载、收藏入口
 *
 * audioInfo / albumInfo / audioV3 变化后都通过 post 回到 UI 线程刷新。
 */
class AudioMorePopView(context: Context) : BottomPopupView(context), View.OnClickListener {

    /**
     * Current audio, set by setAudioInfo and refreshPlayingAudio. setAlbumInfo, setAudioV3 and the
     * download event compare their ids against it. While it is null, those setters drop their
     * input and most actions return early.
     */
    private var audioInfo: AudioInfo? = null
    /**
     * V3 detail of the current audio, kept only when its audioID matches audioInfo. It supplies
     * bitTypeBean for the quality tiers and audioFileSize for the download popup. setAudioInfo
     * does not clear it, so it can still hold the previous audio's data until a matching one
     * arrives.
     */
    private var audioV3: AudioV3? = null
    /**
     * Album detail read only by updateCollectVisibility. It is stored only when its id equals
     * audioInfo.albumId.
     */
    private var albumInfo: AlbumInfo? = null

    /**
     * 当前选中的音质等级：
     *
     * - 初始为 [PlaybackMode.PLAY] 支持的最高音质
     * - 音质列表回来后由 [updateBitrateUi] 按 [BitTypeBean.getSupport] 校准
     */
    private var quality = PlaybackMode.PLAY.getSupportMaxQuality()

    /**
     * Created with a null argument on first use in addAudioToDevice. Its addLike callback decides
     * between an error toast, the collect dialog and a plain success toast.
     */
    private val deviceLikeModel: DeviceLikeModel by lazy { DeviceLikeModel(null) }


    /**
     * Outer layout around the content; a click on it dismisses the popup, the same as the close
     * button.
     */
    private val mOutView: View by lazy { findViewById(R.id.v2story_audio_more_popup_layout) }
    /**
     * Registered with this listener but given no branch in onClick, so a tap on the content itself
     * does nothing. It is also passed as the view argument to playAudioDetailOnDevice when
     * casting.
     */
    private val mPopupContentView by lazy { findViewById<View>(R.id.audio_more_click_intercept) }
    private val mCloseView by lazy { findViewById<View>(R.id.more_close) }
    /**
     * The three speed buttons map to 0.5, 1 and 1.5 in onClick. updateSpeedUi highlights one of
     * them by speed thresholds, not by exact value.
     */
    private val mPaceView1 by lazy { findViewById<TextView>(R.id.pace_btn1) }
    private val mPaceView2 by lazy { findViewById<TextView>(R.id.pace_btn2) }
    private val mPaceView3 by lazy { findViewById<TextView>(R.id.pace_btn3) }

    // 整个 "音质选择" 区，拿到 BitTypeBean 后按支持的档位显示
    private val gpAudioBits by lazy { findViewById<View>(R.id.gp_audio_bits) }
    /**
     * Quality tier items for tiers 1, 2 and 3. The tier number equals the item position and is the
     * value stored in quality. setupBitrateUI decides which items are visible.
     */
    private val mBitrateView1 by lazy { findViewById<BitrateItemView>(R.id.bitrate_1) }
    private val mBitrateView2 by lazy { findViewById<BitrateItemView>(R.id.bitrate_2) }
    private val mBitrateView3 by lazy { findViewById<BitrateItemView>(R.id.bitrate_3) }
    private val mDeviceCast by lazy { findViewById<View>(R.id.more_device_btn) }
    private val mCollectToDevice by lazy { findViewById<View>(R.id.more_like_device_layout) }
    private val mShare by lazy { findViewById<View>(R.id.more_share_layout) }

    // 下载按钮：多个 view 因下载状态切换
    //   - mDownloadIcon: 静态图标（未下载 / 成功 / 停止 / 失败状态时显示）
    //   - mDownloadProcess: 旋转过程图标（下载中状态显示，叠加 mLoadingAnimator）
    //   - mDownloadText: 文案
    private val mDownload by lazy { findViewById<View>(R.id.more_download_layout) }
    private val mDownloadIcon by lazy { findViewById<ImageView>(R.id.more_download_icon) }
    private val mDownloadProcess by lazy { findViewById<ImageView>(R.id.more_download_icon_process) }
    private val mDownloadText by lazy { findViewById<TextView>(R.id.more_download) }

    // 下载中状态的旋转动画（进入"正在下载"状态时启动，刷新时先取消）
    private val mLoadingAnimator by lazy {
        // Animates the Rotation property from 0 to 360 over 3000 ms, linear and repeating forever,
        // so the icon turns once every 3 s with no easing pause. updateDownloadUi and onShow start
        // it; onDismiss cancels it, and so does every download state refresh that finds a record.
        ObjectAnimator.ofFloat(mDownloadProcess, "Rotation", 0f, 360f).apply {
            setDuration(3000)
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    /**
     * Must be paired with unregisterEventBus. Without registration, neither onEventMainThread
     * handler runs, so neither audio changes nor download progress reach the popup.
     */
    fun registerEventBus() {
        EventBusHelper.register(this)
    }

    fun unregisterEventBus() {
        EventBusHelper.unregister(this)
    }

    /**
     * Layout inflated by BottomPopupView; every lazy findViewById lookup in this class depends on
     * ids in it.
     */
    override fun getImplLayoutId(): Int = R.layout.v2story_audio_more_popup

    override fun onShow() {
        super.onShow()
        // onDismiss cancels the animator but leaves the spinning icon visible, so reopening the
        // popup during a download restarts the spin here.
        if (mDownloadProcess.visibility == View.VISIBLE) {
            mLoadingAnimator.start()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the infinitely repeating animator so it does not keep running while the popup is
        // hidden.
        mLoadingAnimator.cancel()
    }

    /**
     * 专辑信息属于当前音频时保存，并刷新分享 / 下载 / 收藏入口。
     *
     * @param album 专辑详情
     */
    fun setAlbumInfo(album: AlbumInfo) {
        // Drops an album that does not belong to the current audio, including when no audio is
        // bound yet. For example, an album response arriving after the audio has changed is
        // ignored.
        if (audioInfo == null || audioInfo!!.albumId != album.id) {
            return
        }
        this.albumInfo = album
        // Posted so the views change on the UI thread. If the popup is not showing, albumInfo
        // stays stored, and updateCollectVisibility reads it later when V3 data is applied.
        post {
            refreshDollAlbumIfActive()
        }
    }

    /**
     * 绑定当前音频并刷新收藏 / 下载入口。
     *
     * @param info 当前播放 audio
     */
    fun setAudioInfo(info: AudioInfo) {
        // Stored without any id check, replacing the previous audio. The view refresh is posted
        // and skipped unless the popup is showing.
        audioInfo = info
        post {
            refreshAudioIfActive()
        }
    }

    /**
     * V3 详情属于当前音频时保存，并刷新音质档位及收藏入口。
     *
     * @param audio V3 详情（含 [BitTypeBean]）
     */
    fun setAudioV3(audio: AudioV3) {
        // audioInfo.audioID is converted to Long to compare with the V3 id. A mismatched or
        // unbound audio causes the detail to be ignored.
        if (audioInfo == null || audioInfo!!.audioID.toLong() != audio.audioID) {
            return
        }
        this.audioV3 = audio
        // The stored audioV3 is also read later by onDownloadClicked for file sizes and by
        // switchBitrate to redraw the tiers.
        post {
            applyAudioV3IfActive(audio)
        }
    }

    override fun onCreate() {
        super.onCreate()

        mPopupContentView.setOnClickListener(this)
        mOutView.setOnClickListener(this)
        mCloseView.setOnClickListener(this)
        // Runs before the pace listeners are attached and reads the current speed from
        // MediaManager, so the highlight matches playback when the popup opens.
        updateSpeedUi()
        mPaceView1.setOnClickListener(this)
        mPaceView2.setOnClickListener(this)
        mPaceView3.setOnClickListener(this)

        mBitrateView1.setOnClickListener(this)
        mBitrateView2.setOnClickListener(this)
        mBitrateView3.setOnClickListener(this)

        // Without V3 detail there is no tier list yet, so the tier area is hidden and the
        // selection is reset to the maximum quality.
        if (audioV3 == null) {
            setupWaitAudioLoadingUI()
        }

        mDeviceCast.setOnClickListener(this)
        mCollectToDevice.setOnClickListener(this)
        mDownload.setOnClickListener(this)
        mShare.setOnClickListener(this)

        // Rebinds from MediaManager's current audio, replacing any audioInfo set earlier, then
        // updates the collect button and download icon.
        refreshPlayingAudio()
    }

    override fun onClick(v: View?) {
        if (v == null) return

        // The throttle is shared by all buttons: a click that comes too soon after the previous
        // one is dropped entirely, including close.
        if (ClickThrottle.isCalledTooQuickly()) return

        when {
            v == mOutView || v == mCloseView -> {
                dismiss()
            }
            v == mPaceView1 -> {
                // 0.5 is below the 0.9 threshold in updateSpeedUi, so the first button lights up;
                // 1.5 is above 1.1 and selects the third.
                setAudioSpeed(0.5f)
            }
            v == mPaceView2 -> {
                setAudioSpeed(1f)

            }
            v == mPaceView3 -> {
                setAudioSpeed(1.5f)
            }
            v == mBitrateView1 -> {
                // The tier number passed here is written to quality only inside the setQuality
                // callback.
                switchBitrate(mBitrateView1, 1)
            }
            v == mBitrateView2 -> {
                switchBitrate(mBitrateView2, 2)
            }
            v == mBitrateView3 -> {
                switchBitrate(mBitrateView3, 3)
            }
            v == mDeviceCast -> {
                castToDevice()
            }
            v == mCollectToDevice -> {
                onCollectToDeviceClicked()
            }
            v == mDownload -> {
                onDownloadClicked()
            }
            v == mShare -> {
                shareAudio()
            }
        }
    }

    /** 播放音频变化 → 关闭弹窗后按当前播放音频重新绑定 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioChangedEvent) {
        // dismissWith runs loadCurrentAudio after the dismissal, so audioInfo follows the new
        // audio. The views refresh only if the popup is showing when the posted refresh runs.
        dismissWith { loadCurrentAudio() }
    }

    /**
     * 音质信息未加载时：选中态重置为最高档，并隐藏音质选择区。
     */
    fun setupWaitAudioLoadingUI() {
        // Reset first, so that updateBitrateSelection marks the highest tier.
        quality = PlaybackMode.PLAY.getSupportMaxQuality()
        post {
            // When the popup is not showing, only the quality field reset takes effect.
            if (!isShow()) return@post
            updateBitrateSelection()
            gpAudioBits.visibility = View.GONE
        }
    }

    /**
     * 下载状态回调：只处理当前音频的下载信息，同步更新下载图标状态。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(downloadEvent: DownloadRequest) {
        // Events without download info, or for media types other than audio, are ignored.
        val info = downloadEvent.info ?: return
        if (info.type != DownloadInfo.MediaType2.AUDIO) return

        // The event is matched by audioID as a string. Its info is written into
        // audioInfo.downloadInfo, but updateDownloadUi reads the state again from DownloadManager.
        if (audioInfo != null && info.audioId == audioInfo!!.audioID.toString()) {
            audioInfo?.downloadInfo = info
            updateDownloadUi()
        }
    }

    // ==================== 数据绑定 ====================

    /** 按当前播放的音频重新绑定 */
    private fun loadCurrentAudio() {
        // Goes through setAudioInfo, so the refresh is posted and skipped unless the popup is
        // showing.
        setAudioInfo(BeanConverter.audioFromDetail(MediaManager.getInstance().getCurrentAudio()))
    }

    /** 读取当前播放音频及其下载信息，刷新收藏按钮和下载图标 */
    private fun refreshPlayingAudio() {
        val info = BeanConverter.audioFromDetail(MediaManager.getInstance().getCurrentAudio())
        audioInfo = info
        if (info != null) {
            // Looked up by info.id and attached to the bound audio.
            info.downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(info.id.toString())
            val isVipAudio = AudioPriceTags.isVipAudio(info)
            // The collect button is hidden for VIP audio here. updateCollectVisibility may later
            // set it again from album and V3 data.
            mCollectToDevice.visibility = if (isVipAudio) View.GONE else View.VISIBLE
        }
        // Runs even when info is null; updateDownloadUi then returns early.
        updateDownloadUi()
    }

    // ==================== 收藏到设备 ====================

    /**
     * 收藏到设备：单设备直接添加，多设备先选择设备。
     */
    private fun onCollectToDeviceClicked() {
        // 1. 登录校验
        if (!AccountHelper.AccountState.isLoggedIn()) {
            // Opens login and closes the popup. The VIP branch below leaves the popup open.
            showLoginDialog()
            dismiss()
            return
        }

        // 2. VIP 价格检查
        val audioInfoTemp = audioInfo ?: return
        // A VIP audio for a non-VIP user opens the VIP popup with the album and audio ids, and the
        // collect step stops here.
        if (AudioPriceTags.isVipAudio(audioInfoTemp) && !AccountHelper.AccountState.isVipUser()) {
            VipPopupManager.getInstance().showWithTipAndWakeup(
            ActivityUtils.getTopActivity(), "音频播放页",
                audioInfoTemp.getAlbumId().toString(), audioInfoTemp.id.toString(), "添加到设备"
            )
            return
        }

        // 3. 已添加的设备列表
        val devices: List<DeviceInfo> = DeviceInfoCache.listAll()

        // No devices shows a toast and keeps the popup open. With one device, the audio is added
        // directly after dismissal; with two or more, the user picks a device from the chooser
        // after dismissal.
        when {
            devices.isEmpty() -> {
                ToastUtils.showToast(context, "还没有添加设备哦")
            }
            devices.size == 1 -> {
                dismissWith { addToFirstDevice(devices) }
            }
            else -> {
                dismissWith { chooseDeviceToAdd() }
            }
        }
    }

    /** 单设备场景：直接把当前音频添加到唯一绑定的设备 */
    private fun addToFirstDevice(devices: List<DeviceInfo>) {
        // Only called when the list holds exactly one device.
        addAudioToDevice(devices[0].deviceID)
    }

    /** 多设备场景：弹出设备选择弹窗，由用户挑选 */
    private fun chooseDeviceToAdd() {
        // The chooser calls back with the selected deviceId, which goes to the same add path as
        // the single-device case.
        context.showDeviceChoosePopup(null, BindTipType.ADD_AUDIO) { deviceId ->
            this.addAudioToDevice(
                deviceId
            )
        }
    }

    /**
     * 把当前音频收藏到设备，成功后上报并提示。
     */
    private fun addAudioToDevice(deviceID: String) {
        // Returns early when toastNetworkUnavailable returns true, and addLike is not called.
        if (toastNetworkUnavailable(context)) return

        // Requires audioInfo to be bound. Because this runs after dismissal, it uses the audio
        // bound at that time, not at click time.
        deviceLikeModel.addLike(deviceID, audioInfo!!.audioID.toLong(), audioInfo!!.albumId) { success, desc ->
            if (!success) {
                ToastUtils.showShortToast(desc)
            } else {
                // audioInfo is read again when the callback runs, so the report uses whatever
                // audio is bound at that moment.
                if (audioInfo != null) {
                    PlaybackAnalytics.reportEvent(
                        audioInfo!!.albumId,
                        audioInfo!!.audioID.toLong(),
                        "设备资源-添加资源",
                        bundleOf(
                            "DataType" to "音频",
                            "Reason" to "收藏至我最爱听"
                        )
                    )
                }
                //需要判断是否弹窗
                if (DeviceLikeModel.canShowDialog()) {
                    // The dialog appears only while canShowDialog allows it; showCollectDialog
                    // counts each display, and its first button suppresses later dialogs.
                    showCollectDialog(context, deviceID)
                } else {
                    ToastUtils.showShortToast("已收藏至我最爱听")
                }
            }
        }

    }

    // ==================== 投屏到设备 ====================

    /**
     * 投屏到设备：
     */

    private fun castToDevice() {
        // 1. 登录
        val isLogin = AccountHelper.AccountState.isLoggedIn()
        if (!isLogin) {
            // The not-started reason is reported before login opens; the popup stays open.
            PlayReporter.reportNotStarted("未登录")
            showLoginDialog()
            return
        }

        // 2. VIP / 会员拦截
        if (audioInfo != null && audioInfo!!.paymentType < 0 && !AccountHelper.AccountState.isVipUser()) {
            PlayReporter.reportNotStarted("未开通VIP")

            VipPopupManager.getInstance().showWithTipAndWakeup(
                ActivityUtils.getTopActivity(), "音频播放页",
                audioInfo!!.getAlbumId().toString(), audioInfo!!.id.toString(), "设备播放"
            )
            return
        }

        // The whole play queue is sent to the device, not only the current audio. An empty queue
        // stops with a toast.
        val audios = MediaManager.getInstance().getQueue()
        if (audios.isEmpty()) {
            ToastUtils.showToast(context, "没有播放内容哦，换一个试试吧")
            return
        }

        // If the context is not an Activity, nothing happens and no feedback is shown.
        if (context is Activity) {
            AudioElreZoHelper.playAudioDetailOnDevice(
                context as Activity,
                this,
                audios,
                MediaManager.getInstance().getCurrentAudio(),
                mPopupContentView,
                "音频播放页"
            )
        }
    }

    // ==================== 收藏成功弹窗（引导去设备端同步） ====================

    /**
     * 收藏成功后弹 [CommonDialog]：
     * 1. "不再提示"：关闭弹窗，之后不再弹出
     * 2. "去同步"：跳转到设备同步
     */
    private fun showCollectDialog(context: Context, deviceID: String) {
        val info = DeviceInfoCache.findById(deviceID)
        // If the device is not in the cache, no dialog appears and the show count is not
        // incremented.
        if (info == null){
            return
        }
        // Not cancelable, so the dialog closes only through one of its two buttons.
        DialogUtils.createDialogBuilder(context)
            .setCancelable(false)
            .setTitle("已收藏至“" + info.customName + "”")
            .setMessage("收藏后需手动同步到设备哦～")
            .setFirstButton("不再提示") { dialog ->
                dialog.dismiss()
                DeviceLikeModel.suppressDialog()
            }
            .setSecondButton("去同步") { dialog ->
                syncToDevice(
                    deviceID,
                    dialog
                )
            }
            .display()
        // Counted once per display, right after the dialog is shown, whichever button the user
        // later presses.
        DeviceLikeModel.incrementShowCount()
    }

    /**
     * 跳转到设备同步：
     */
    private fun syncToDevice(deviceID: String, dialog: CommonDialog) {
        // The dialog is dismissed before routing to the device sync page.
        dialog.dismiss()
        RouteNavigator.openDeviceSync(deviceID)
    }

    // ==================== 分享 ====================

    private fun shareAudio() {
        // Without a bound audio, nothing is shared.
        val audio = audioInfo ?: return
        Logger2.debug("===logxxx====当前准备分享的音频为：" + audio.audioName)

        // The shared referrer field is set before the share popup opens. This popup is not
        // dismissed here.
        StoryAnalytics.referrer = "应用播放页"
        AudioSharePopHelper.showAudioSharePopView(
            context,
            audio
        )
    }

    // ==================== 下载（已下载 / 登录 / 进行中 / VIP 校验） ====================

    /**
     * 下载按钮点击入口，6 步校验：
     *
     * 1. 已下载（[findDownloadedDefaultBitrate] 非 null）→ 提示 "音频已下载"
     * 2. 未登录 → 打开登录页
     * 3. audioInfo == null → 直接 return
     * 4. 进行中（[isAudioDownloading]） → 提示 "正在下载中，请稍等"
     * 5. VIP 音频且非 VIP 用户 → 关闭弹窗后 [showDownloadVipDialog]
     * 6. 收集当前 audioInfo + 各档音质文件大小 → 关闭弹窗后 [downloadAudios]
     *
     * 文件大小从 [AudioV3.getAudioFileSize] 中按 bitType 映射：
     * `64`=标准、`128`=高码率（其他档忽略）
     */
    private fun onDownloadClicked() {
        if (audioInfo != null) {
            // Checked by audioID before the login check, so a logged-out user is still told that
            // the audio is already downloaded.
            val downloaded = findDownloadedDefaultBitrate(audioInfo!!.audioID.toLong())
            if (downloaded != null) {
                ToastUtils.showShortToast("音频已下载")
                return
            }

        }

        // 1. 登录检查
        if (!AccountHelper.AccountState.isLoggedIn()) {
            // The login page opens while this popup stays open.
            showLoginDialog()
            return
        }

        // 2. audioInfo 空检查
        if (audioInfo == null) return

        // 3. 是否正在下载
        if (isAudioDownloading()) {
            // Only the WAITING and STARTED states count as in progress; see isAudioDownloading.
            ToastUtils.showToast(context, "正在下载中，请稍等")
            return
        }

        // 4. VIP 校验
        val needVip = AudioPriceTags.isVipAudio(audioInfo!!)
        val isVipUser = AccountHelper.AccountState.isVipUser()
        // A VIP audio for a non-VIP user closes the popup first, then shows the VIP dialog.
        if (needVip && !isVipUser) {
            dismissWith { showDownloadVipDialog() }
            return
        }

        // 5. 收集待下载 audios + 各档音质文件大小（弹下载列表 Popup 用）
        val audios: MutableList<AudioInfo> = mutableListOf()
        // The download popup receives a list holding only the current audio.
        audios.add(audioInfo!!)
        // Both sizes stay 0 when audioV3 is missing or its size list is null or empty.
        var highSize = 0L
        var normalSize = 0L
        if (audioV3 != null && !audioV3!!.audioFileSize.isNullOrEmpty()) {
            // Example: entries (64, 3000000) and (128, 6000000) give normalSize 3000000 and
            // highSize 6000000. Other bit types are skipped, and for a repeated bit type the last
            // entry wins.
            for (item in audioV3!!.audioFileSize) {
                when (item.bitType) {
                    64L -> normalSize = item.fileSize
                    128L -> highSize = item.fileSize
                }
            }
        }

        // The list and sizes are captured now, and the popup is opened only after dismissal
        // completes.
        dismissWith { downloadAudios(audios, highSize, normalSize) }
    }

    /** VIP 音频下载：先弹领取提示，再引导开通 VIP */
    private fun showDownloadVipDialog() {
        // The lambda runs as the fallback and reads audioInfo when it runs, so audioInfo must
        // still be bound then.
        ClaimVipPromptDialog.showPromptOrFallback(2) {
            VipPopupManager.getInstance().showForClick(
                context,
                "音频播放页",
                audioInfo!!.albumId.toString(),
                audioInfo!!.audioID.toString(),
                "下载音频"
            )
        }
    }

    private fun downloadAudios(
        audios: MutableList<AudioInfo>,
        highAudioSize: Long,
        normalAudioSize: Long
    ) {
        // Requires audioInfo to be non-null at call time, even though the audio is passed in the
        // list.
        Logger2.debug("===logxxx====当前准备下载的音频为：" + audioInfo!!.audioName)

        // The trailing callback is empty, so nothing happens here after the download popup's
        // action.
        AudioPopupFactory.showDownloadPopup(
            context,
                 audios,
            highAudioSize,
            normalAudioSize,
            "下载音频"
        ) { }
    }

    private fun isAudioDownloading(): Boolean {
        // "0" stands for no bound audio and gives false. Otherwise the lookup uses audioInfo.id.
        val audioId: String = if (audioInfo != null) {
            audioInfo!!.id.toString()
        } else {
            "0"
        }
        if (audioId == "0"){
            return false
        }
        val downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(audioId)
        downloadInfo?.let {
            val state: DownloadState? = it.state
            // A missing DownloadManager record, or any state other than WAITING or STARTED, yields
            // false.
            return state == DownloadState.WAITING || state == DownloadState.STARTED
        }


        return false
    }

    /**
     * 根据下载态切换下载图标
     */
    fun updateDownloadUi() {
        // Skipped while hidden or unbound; onShow does not call this, so a refresh depends on
        // setters or download events.
        if (!isShow()) return
        if (audioInfo == null) return
        if ( mDownloadText == null) return
        if ( mDownloadIcon == null) return
        // The text color and default icon are reset on every call before the state-specific icon
        // is applied.
        mDownloadText.setTextColor(resources.getColor(R.color.story_color_525C66))
        mDownloadIcon.setImageResource(R.drawable.v2story_audio_play_download_has_bg)
        val audioId: String = "" + audioInfo!!.id
        val downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(audioId)

        if (downloadInfo == null) {
            // With no download record, only the icon changes: the VIP variant or the plain one.
            // The visibility of the icon and spinner is left as it was.
            if (AudioPriceTags.isVipAudio(audioInfo!!)) {
                mDownloadIcon.setImageResource(R.drawable.v2story_audio_play_download_vip_has_bg)
            } else {
                mDownloadIcon.setImageResource(R.drawable.v2story_audio_play_download_has_bg)
            }
        } else {
            // Cancelled before the state is checked, so only the in-progress branch restarts the
            // spin.
            mLoadingAnimator.cancel()

            when (downloadInfo.state) {
                DownloadState.FINISHED -> {
                    mDownloadIcon.visibility = View.VISIBLE
                    mDownloadProcess.visibility = View.GONE
                    mDownloadIcon.setImageResource(R.drawable.v2story_audio_play_download_success_has_bg)

                }
                DownloadState.STOPPED, DownloadState.ERROR ->{
                    mDownloadIcon.visibility = View.VISIBLE
                    mDownloadProcess.visibility = View.GONE
                    if (downloadInfo.state == DownloadState.ERROR) {
                        // Shown only for ERROR. Rewriting the state to STOPPED on the same
                        // DownloadInfo object means a later refresh of that object shows no second
                        // toast.
                        ToastUtils.showToast(context, "网络错误，下载失败")
                    }
                    downloadInfo.state = DownloadState.STOPPED
                    mDownloadIcon.setImageResource(R.drawable.v2story_audio_play_download_has_bg)
                }
                else ->
                    {
                    // Any other state, such as WAITING or STARTED, shows the spinner. INVISIBLE
                    // keeps the static icon's layout space.
                    mDownloadIcon.visibility = View.INVISIBLE
                    mDownloadProcess.visibility = View.VISIBLE
                    mLoadingAnimator.start()
                }
            }
        }
    }

    // ==================== 弹窗共用入口 ====================

    /** 打开登录页，Bundle 带上来源 */
    private fun showLoginDialog() {
        val bundle = Bundle()
        // The source is passed under the "from" key to the login page.
        bundle.putString("from", "音频播放页")
        AccountHelper.openLoginForResult(bundle)
    }

    /** 打开购买会员页，Bundle 带上来源及 albumID / audioID */
    private fun showBuyVipDialog() {
        // Empty strings are sent when no audio is bound.
        val albumId = if (audioInfo != null) audioInfo!!.getAlbumId().toString() else ""
        val audioId = if (audioInfo != null) audioInfo!!.audioID.toString() else ""
        val bundle = Bundle()
        bundle.putString("from", "音频播放页-引导购买会员弹窗")
        bundle.putString("source", "应用播放-更多窗口-音质选择")
        bundle.putString("albumID", albumId)
        bundle.putString("audioID", audioId)
        AccountHelper.openVipPage(bundle)
        // The reason is set right after the VIP page is opened.
        VipAnalytics.reason = "切换音质"
    }

    private fun updateSpeedUi(setSpeed: Float? = null) {
        // An explicit speed takes priority, so the highlight right after setPlaySpeed does not
        // rely on MediaManager's reported value.
        val currentSpeed = setSpeed ?: MediaManager.getInstance().getPlaybackSpeed()

        // All three buttons get the unselected style first, then exactly one is highlighted below.
        val textColor = resources.getColor(R.color.story_color_828E99)
        val bg = R.drawable.v2story_audio_play_timer_bg
        mPaceView1.setTextColor(textColor)
        mPaceView2.setTextColor(textColor)
        mPaceView3.setTextColor(textColor)

        mPaceView1.setBackgroundResource(bg)
        mPaceView2.setBackgroundResource(bg)
        mPaceView3.setBackgroundResource(bg)

        when {
            // Below 0.9 selects slow and above 1.1 selects fast; 0.9 through 1.1 selects normal.
            // For example, 0.75 selects button 1 and 1.25 selects button 3.
            currentSpeed < 0.9 -> {
                highlightPaceView(mPaceView1)
            }
            currentSpeed > 1.1 -> {
                highlightPaceView(mPaceView3)
            }
            else -> {
                highlightPaceView(mPaceView2)
            }
        }

    }

    private fun highlightPaceView(paceView: TextView) {
        val textColor = resources.getColor(R.color.common_white)
        val bg = R.drawable.v2story_audio_play_timer_bg_press

        paceView.setTextColor(textColor)
        paceView.setBackgroundResource(bg)
    }

    private fun setAudioSpeed(speed: Float) {
        MediaManager.getInstance().setPlaySpeed(speed)
        updateSpeedUi(speed)
        // Dismissal is posted to run after the speed and highlight updates.
        post {
            dismiss()
        }
    }

    private fun setupBitrateUI(bitTypeBean: BitTypeBean) {
        Logger2.tag("tagxxx").debug("最终 chooseAudioBit: $quality...")
        // Selection is cleared on all items, because updateBitrateSelection only sets one item as
        // selected and never clears the others.
        mBitrateView1.setSelected(false)
        mBitrateView2.setSelected(false)
        mBitrateView3.setSelected(false)
        // Hidden by default. Only the first element of support is read: 3 shows all three items
        // and 2 shows the first two. Any other value leaves the area hidden and the items'
        // visibility unchanged.
        gpAudioBits.visibility = View.GONE

        when (bitTypeBean.support.first()) {
            3 -> {
                gpAudioBits.visibility = View.VISIBLE
                mBitrateView1.visibility = View.VISIBLE
                mBitrateView2.visibility = View.VISIBLE
                mBitrateView3.visibility = View.VISIBLE
            }
            2 -> {
                gpAudioBits.visibility = View.VISIBLE
                mBitrateView1.visibility = View.VISIBLE
                mBitrateView2.visibility = View.VISIBLE
                mBitrateView3.visibility = View.GONE
            }
        }
        updateBitrateSelection()
    }

    private fun updateBitrateSelection() {
        // Values outside 1 to 3 select no item.
        when (quality) {
            1 -> {
                mBitrateView1.setSelected(true)
            }
            2 -> {
                mBitrateView2.setSelected(true)
            }
            3 -> {
                mBitrateView3.setSelected(true)
            }
        }
    }


    private fun switchBitrate(
        bitrateView: BitrateItemView,
        quality: Int
    ) {
        // 需要 VIP 的档位：已登录但非 VIP 先弹领取提示，未登录直接引导购买会员
        if (bitrateView.isNeedVip()) {
            val isLogin = AccountHelper.AccountState.isLoggedIn()
            val isVip = AccountHelper.AccountState.isVipUser()
            // A logged-in non-VIP user gets the claim prompt with buy-VIP as the fallback, and a
            // logged-out user goes straight to the buy-VIP page. In both cases the quality does
            // not change; a logged-in VIP user falls through.
            if (!isLogin || !isVip) {
                if (isLogin) {
                    ClaimVipPromptDialog.showPromptOrFallback(
                        3,
                        this
                    ) { showBuyVipDialog() }
                } else {
                    showBuyVipDialog()
                }
                return
            }
        }

        // quality is updated only inside this callback. For example, tapping tier 2 sets quality
        // to 2, redraws the tiers and shows a toast with that tier's name.
        MediaManager.getInstance().setQuality(quality) {
                this.quality = quality
                // Redraws from the stored audioV3 so the selection follows the new quality.
                // Without audioV3 or its bitTypeBean, the old selection stays on screen.
                audioV3?.let {
                    it.bitTypeBean()?.let {
                        setupBitrateUI(it)
                    }
                }

                val config = QualityConfigHelper.findByQuality(this.quality)
                if (config != null) {
                    // The toast appears only when QualityConfigHelper knows the tier.
                    ToastUtils.showShortToast("已切换至" + config.name)
                }

                post {
                    dismiss()
                }

        }
    }

    /**
     * 玩偶专辑隐藏分享、下载、收藏入口；
     * [ServiceConfig.isGlobalMode] 为 true 时也隐藏分享。
     */
    private fun setupDollAlbum(isDollAlbum: Boolean) {
        // Share is hidden for doll albums or in global mode. Download and collect are hidden only
        // for doll albums.
        mShare.visibility =
            if (!isDollAlbum && !ServiceConfig.isGlobalMode()) View.VISIBLE else View.GONE
        mDownload.visibility =
            if (isDollAlbum) View.GONE else View.VISIBLE
        mCollectToDevice.visibility =
            if (isDollAlbum) View.GONE else View.VISIBLE
    }

    private fun refreshDollAlbumIfActive() {
        // Album data that arrives while the popup is hidden changes no views.
        if (!isShow()) return
        updateCollectVisibility()
    }

    private fun refreshAudioIfActive() {
        // Gated on isShow so that setAudioInfo called while the popup is hidden does not touch its
        // views.
        if (!isShow()) return
        refreshPlayingAudio()
    }

    /**
     * 按专辑和音频信息决定入口显示：
     * 1. 玩偶专辑 → [setupDollAlbum] 隐藏相关入口
     * 2. 付费专辑或付费音频 → 隐藏 "收藏到设备"
     * 3. 否则显示 "收藏到设备"
     */
    private fun updateCollectVisibility() {

        // Does nothing until a matching album is stored.
        val album = albumInfo ?: return
        var isDollAlbum = GlobalConfigDataHelper.getInstance().containsDollAlbumId(album.id)

        setupDollAlbum(isDollAlbum)
        // For a doll album, the entries stay hidden and the payment checks below are skipped.
        if (isDollAlbum) return

        // Without V3 detail, collect stays visible as setupDollAlbum set it.
        val audio = audioV3 ?: return

        // Example: paymentType 1 with priceType 2 makes a VIP album; priceType 1 does not.
        val isVipAlbum = album.paymentType != 0 && album.priceType > 1
        // && binds tighter than ||, so any publishType other than 0 and 1 counts as VIP. A
        // positive refPrice also counts, for example publishType 1 with refPrice 0.5.
        val isVipAudio = audio.publishType != 0 && audio.publishType != 1 || audio.refPrice > 0.0
        mCollectToDevice.visibility =
            if (!isVipAlbum && !isVipAudio) View.VISIBLE else View.GONE
    }

    private fun applyAudioV3IfActive(audioV3: AudioV3) {
        if (!isShow()) return
        // The tiers are applied before the collect visibility; both run only while the popup is
        // showing.
        updateBitrateUi(audioV3.bitTypeBean())
        updateCollectVisibility()
    }

    private fun updateBitrateUi(bitTypeBean: BitTypeBean?) {
        gpAudioBits.visibility = if (bitTypeBean != null) View.VISIBLE else View.GONE
        if (bitTypeBean != null) {
            val support =
                bitTypeBean.support

            // An empty support list hides the area and leaves quality unchanged.
            if (support.isEmpty()) {
                gpAudioBits.visibility = View.GONE
                return
            } else {
                gpAudioBits.visibility = View.VISIBLE
            }

            Logger2.tag("tagxxx").debug("support: $support...")

            // The stored quality is recalculated from the first support value, replacing any
            // earlier selection, including one made through switchBitrate.
            this.quality =
                PlaybackMode.PLAY.getQualityByLimit(bitTypeBean.support.first())

            Logger2.tag("tagxxx").debug("校准 chooseAudioBit: $quality...")
            setupBitrateUI(bitTypeBean)
        }
    }
}
