/*
 * Runs a screen that controls audio playback on a remote device, not on the phone. Startup reads
 * the launch bundle, binds a per-device PlayInteractionController and checks the app's album queue
 * against the device's cached queue. It then either lets the view model load an album or applies
 * the album it already has, and asks the controller to play. Two feedback paths update the
 * buttons, the CD view, the play mode and the countdown: the controller listener (loading,
 * playing, error, timeout) and onResult play-info responses. playingAudioId limits which audio
 * counts as current until a matching response or a 15-second message clears it. Interrupt, power
 * and MQTT events show dialogs that may switch to another cast device or finish the activity.
 */
package com.ralbetec.ccc.mall.player.v3

import albumkit.AlbumUtils
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import app.mqtt.manager.ResultCallback
import com.lxj.xpopup.core.BasePopupView
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.ccc.core.eventbus.event.mqtt.BranoRio
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.core.model.player.AlbumBean
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.common.PlayListPopup
import com.ralbetec.ccc.mall.player.common.helper.PowerRangeChecker
import com.ralbetec.ccc.mall.player.common.helper.DeviceCountdownManager
import com.ralbetec.ccc.mall.player.common.helper.TimerCallback
import com.ralbetec.ccc.mall.player.common.popup.dismissDeviceInterrupt
import com.ralbetec.ccc.mall.player.common.popup.isShowing as isInterruptPopupShowing
import com.ralbetec.ccc.mall.player.common.popup.showCountDownPopup
import com.ralbetec.ccc.mall.player.common.popup.showDefaultDeviceChooser
import com.ralbetec.ccc.mall.player.common.popup.showDoubleButtonInterrupt
import com.ralbetec.ccc.mall.player.common.popup.showSingleButtonInterrupt
import com.ralbetec.ccc.mall.player.v3.helper.AudioPlayManager
import com.ralbetec.ccc.mall.player.v3.helper.V3DevicePlayerViewModel
import com.ralbetec.ccc.mall.player.v3.player.PlayControllerCache
import com.ralbetec.ccc.mall.player.v3.player.PlayInteractionController
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.ccc.ui.mqtt.MqttConnector
import com.ralbetec.ccc.ui.util.ktx.isBluetoothBlocked
import com.ralbetec.ccc.ui.util.ktx.isDeviceBlocked
import com.ralbetec.ccc.ui.util.ktx.isDeviceControlBlocked
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import devicestate.DeviceStateDepository
import devicestate.DeviceStateListenerAdapter
import app.eventbus.EventBusHelper
import kotlinx.android.synthetic.main.mall_fragment_player_device_v3.*
import mqttevent.MqttConnectEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.Dimens
import app.logout.ExitCastEvent
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.audio.getAudioKey
import app.audio.getCurrentAudioId
import app.audio.startDevicePlayer
import events.RefreshAudioEvent
import logout.DismissFloatViewEvent
import events.DeviceCommandEvent
import app.elrezo.PlayState
import app.elrezo.PlayEventListener
import app.ixsavia.PlayReporter
import app.view.ViewStyleKt
import app.view.isTablet
import app.utils.SizeFormatter
import app.toast.ToastUtils
import logging.Logger2

/**
 * Fragment that acts as the listener for device play-info results, countdown ticks and the local
 * play-status callback, besides handling its own button clicks.
 */
class DevicePlayerFragmentV3 : BaseFragment<V3DevicePlayerViewModel>(), View.OnClickListener,
    ResultCallback<AudioPlayInfoResponse>, TimerCallback, AudioPlayManager.PlayStatusListener {
    /**
     * While true, onResult skips refreshing the title and cover; the TIMEOUT branch of
     * playCallback resets it to false.
     */
    private var isPlayFailed = false

    //专辑是否属于当前设备
    private var isAlbumOfDevice = false
    /**
     * Last loop mode shown by updatePlayMode; 0 means none has been shown yet, which
     * setControlsEnabled uses to avoid a mode-change toast on the first update.
     */
    private var loopMode = 0

    //播放被打断的事件
    private var playInterruptEvent: DeviceCommandEvent? = null
    /**
     * Controller for the current deviceId, taken from PlayControllerCache; bindDevice replaces it
     * and moves playCallback to the new one.
     */
    private var playerController: PlayInteractionController? = null
    private var albumData: AlbumBean? = null
    /**
     * Set by the previous and next buttons; showPlayingState then skips restarting the CD
     * animation, and updateAudioInfo uses the flags to pick the cover transition before clearing
     * both.
     */
    private var isPreviousClicked = false
    private var isNextClicked = false
    /**
     * Set when refreshPlayState finds the device's MQTT link down; the next CONNECTED event reruns
     * loadData and clears it.
     */
    private var needReloadOnConnect = false
    /**
     * True only while the playing state is shown, so a tap on btn_play sends pause when true and a
     * play or resume command otherwise.
     */
    private var isPaused2 = false
    /**
     * Entry origin read from the bundle; applyAlbum uses it to decide whether to send a new play
     * command, and refreshPlayState clears it so later reloads always send one.
     */
    private var controlType = ""
    /**
     * Interrupt events are only handled once this is true; before that, listenPlayInterruptEvent
     * just stores the event in playInterruptEvent.
     */
    private var hasPlayed = false

    //正在播放的音频ID
    private var playingAudioId: String? = null

    private var deviceId = ""
    private var deviceName = "设备"
    /**
     * -1 means the caller chose no track, and parseBundleArgs then takes the index from the
     * device's play info.
     */
    private var playIndex = -1
    private var source = ""

    // ---------- 超时相关 ----------
    private var timeoutRunnable: Runnable = Runnable {
        if (!DeviceAudioPlayManager.getInstance().isActive(deviceId)) {
            setTimedOut(true)
        }
    }

    companion object {
        /**
         * Message for mainHandler2 that clears playingAudioId and the controller's loading flag 15
         * seconds after startTimeoutTimer.
         */
        private const val WHAT_SYNC_DEVICE_TIME_OUT = 1000
        /**
         * Message for timerHandler that applies the tip text stored in the tip view's tag.
         */
        private const val WHAT_HIDE_TIP = 1
    }

    /**
     * Reads the launch bundle, binds the device and resolves which track to show. An unknown
     * device opens the exit dialog, and an offline one opens it without replaying a stored
     * interrupt. Both cases return before the play index is resolved.
     */
    private fun parseBundleArgs() {
        // Without the bundle nothing is bound: deviceId stays empty and playerController stays
        // null.
        val bundle = requireActivity().intent.getBundleExtra("extra_player_bundle") ?: return
        val deviceID = bundle.getString("EXTRA_DEVICE_ID")
        val device = DeviceInfoCache.findById(deviceID.orEmpty())
        if (device == null) {
            showDeviceOfflineDialog()
            return
        }
        // Binding before the online check means the exit dialogs below already know the device id.
        bindDevice(deviceID!!)
        if (!device.isOnline()) {
            // false makes showDeviceOfflineDialog skip the stored interrupt type and show the exit
            // dialog directly.
            showDeviceOfflineDialog(false)
            return
        }
        deviceName = device.devicePlatformName.takeIf { it.isNotBlank() } ?: "设备"
        playIndex = bundle.getInt("extra_audio_pos", -1)
        source = bundle.getString("extra_source", "")
        albumData = bundle.getParcelable("extra_album_data")

        // 判断专辑是否属于当前设备
        isAlbumOfDevice = albumData?.run {
            AlbumUtils.isDeviceAlbum(this, deviceID)
        } ?: false

        controlType = bundle.getString("extra_control_type", "")
        // No index from the caller: use the device's current index, and reset it to 0 unless the
        // app album matches the device queue.
        if (playIndex < 0) {
            val playInfoManager = DeviceMediaSuperManager.getInstance()
            val response = playInfoManager.getPlayInfo(device.deviceID)
            playIndex = response.currentIndex
            albumData?.takeIf { it.audioBeanList.isNotEmpty() }?.let { playBean ->
                val deviceQueue = playInfoManager.getAudioList(deviceID)
                //设备的播放队列为空,或比APP的播放队列长
                if (deviceQueue.isEmpty() || playBean.audioBeanList.size < deviceQueue.size) {
                    // For example, an album of 5 tracks against a device queue of 8 restarts from
                    // index 0.
                    playIndex = 0
                } else {
                    //校验APP的播放队列与设备主机的音频队列是否一致。
                    for (i in deviceQueue.indices) {
                        try {
                            if (playBean.audioBeanList[i].audioID != deviceQueue[i].audioID) {
                                playIndex = 0
                                //找到第一个不匹配的,就停止后面的校验
                                break
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // When the app queue is longer than the device's, a state of 6 or 7 on the
                // response from getPlayInfo is rewritten to 1.
                if (playBean.audioBeanList.size > deviceQueue.size) {
                    if (response.state == 6 || response.state == 7) {
                        response.state = 1
                    }
                }
                // For example, a device index of 7 with a 5-track album falls back to 0, which
                // keeps the lookup on the next line in range.
                if (playIndex >= playBean.audioBeanList.size) {
                    playIndex = 0
                }
                // Only this audio counts as current until a matching onResult or the 15-second
                // message clears it.
                playingAudioId = playBean.audioBeanList[playIndex].getAudioKey()
            }
        } else {
            // The caller's chosen index is written into the device's play info.
            DeviceMediaSuperManager.getInstance().getPlayInfo(device.deviceID).currentIndex = playIndex
        }
        // Starts the 15-second release of playingAudioId; later calls while it is pending are
        // ignored.
        startTimeoutTimer()
        updateDeviceInfo(device)

        // With no album passed, the view model gets a data source to load, or else an album is
        // built from the device's cached audio list; loadData then picks the view model or
        // applyAlbum depending on whether albumData is still null.
        if (albumData == null) {
            val dataSource = bundle.getString("extra_datasource")?.takeIf { it.isNotBlank() }
            if (dataSource != null) {
                viewModel.mDataSource = dataSource
            } else {
                val defaultBean = AlbumBean()
                defaultBean.audioBeanList.addAll(DeviceAudioPlayManager.getInstance().getAudioList(deviceID))
                albumData = defaultBean
            }
        } else {
            // A passed album with tracks replaces the device's cached audio list, so later
            // current-audio lookups use the app's queue.
            albumData!!.audioBeanList.takeIf { it.isNotEmpty() }?.let { list ->
                DeviceAudioPlayManager.getInstance().saveAudioList(deviceID, list)
            }
        }
        CastDeviceManager.instance
            .addOrUpdateDevice(this.deviceId)
    }

    /**
     * Puts the CD view into its loading look and clears isPaused2, so the next play tap sends a
     * play command rather than pause.
     */
    private fun stopCdRotation() {
        isPaused2 = false
        cd_info.startLoading()
    }

    /**
     * Applies the album from the view model or the bundle. A null album opens the exit dialog.
     * Otherwise the tracks are cached for the device, the current audio is shown, and controlType
     * decides whether refreshPlayState sends a new play command.
     */
    private fun applyAlbum(albumByDevice: AlbumBean?) {
        dismissLoadingDialog()
        var needRefreshPlayState = true
        albumByDevice?.let {
            // The marker is only set when playIndex is inside the list; for example, index 3 with
            // 2 tracks leaves it unchanged.
            if (playIndex < it.audioBeanList.size) {
                playingAudioId = it.audioBeanList[playIndex].getAudioKey()
                startTimeoutTimer()
            }
            val audioList = ArrayList<AudioBean>()
            audioList.addAll(it.audioBeanList)
            val cacheAudioList = DeviceAudioPlayManager.getInstance()
            cacheAudioList.saveAudioList(deviceId, audioList)
            val audio = cacheAudioList.getCurrentAudio(deviceId)
            audio?.let { bean -> updateAudioInfo(bean) }
            // Entries from device detail and the float view leave the device's playback alone. The
            // app-header entry skips the command when the device is failed, loading or active. Any
            // other value, including empty, sends a play command.
            when (controlType) {
                "TYPE_FROM_DEVICE_DETAIL" -> {
                    playingAudioId = ""
                    needRefreshPlayState = false
                }

                "TYPE_FROM_APP_PLAYER_HEADER" -> {
                    playingAudioId = ""
                    val isPlayingShowPlayFailed = cacheAudioList.isFailed(deviceId)
                    val isPlayingLoading = cacheAudioList.isLoading(deviceId)
                    if (isPlayingShowPlayFailed || isPlayingLoading) {
                        showPausedState()
                        needRefreshPlayState = false
                    }
                    if (cacheAudioList.isActive(deviceId)) {
                        needRefreshPlayState = false
                    }
                }

                "TYPE_FROM_FLOAT_VIEW" -> {
                    playingAudioId = ""
                    needRefreshPlayState = false
                }
            }
            refreshPlayState(needRefreshPlayState)
        } ?: run {
            showDeviceOfflineDialog()
        }
    }

    @SuppressLint("MissingPermission")
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Must run first so deviceId and the controller exist before the listeners and play-info
        // reads below.
        parseBundleArgs()
        val headerView = play_header_view
        // A title tap opens the device chooser unless Bluetooth or this device is blocked; the
        // chosen device goes to switchToDevice.
        headerView.titleClickListener = {
            if (!headerView.context.isBluetoothBlocked() &&
                !headerView.context.isDeviceBlocked(deviceId)
            ) {
                requireActivity().showDefaultDeviceChooser(deviceId) { items ->
                    switchToDevice(
                        items
                    )
                }
            }
        }
        // Close dialog: the first callback replays any stored interrupt 400 ms after dismissing;
        // the second, once dismissal ends and nothing is blocked, runs checkPlayingDevices.
        headerView.closeDeviceListener = {
            requireActivity().showDoubleButtonInterrupt("关闭设备播放", "关闭后，设备将停止播放",
                { popupView ->
                    popupView.dismiss()
                    dismissDeviceInterrupt()
                    headerView.postDelayed({
                        playInterruptEvent?.let { handleInterruptEvent(it) }
                    }, 400)
                }, { popupView ->
                    dismissDeviceInterrupt()
                    popupView.dismissWith {
                        if (!headerView.context.isBluetoothBlocked() &&
                            !headerView.context.isDeviceBlocked(deviceId)
                        ) {
                            checkPlayingDevices()
                        }
                    }
                }
            )
        }

        svga_player_bg.setImageResource(R.drawable.mall_bg_player)
        btn_play_list.setOnClickListener(this)
        btn_play_mode.setOnClickListener(this)
        btn_play_countdown.setOnClickListener(this)
        btn_previous.setOnClickListener(this)
        btn_play.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        ViewStyleKt.scaleText(0.9f, tv_song_label)
        // Reads the current device's play info, which updateDeviceInfo pointed at this device
        // during parseBundleArgs.
        val response = getPlayInfo()
        DeviceAudioPlayManager.getInstance().getCurrentAudio(deviceId)?.let { updateAudioInfo(it) }
        updatePlayMode(response, false)
        updateCountdown(response)
        // On tablets, swaps the background and resizes the background, control rows and text
        // through constraint properties.
        if (isTablet()) {
            svga_player_bg.setImageResource(R.drawable.mall_bg_player_pad)
            ConstraintProperties(svga_player_bg).dimensionRatio("608.5:479.3")
            ConstraintProperties(btn_next).verticalBias(0.66f)
            ConstraintProperties(btn_previous).verticalBias(0.66f)
            ConstraintProperties(cl_cd_info).margin(
                ConstraintSet.TOP,
                Dimens.intDpToPixels(39)
            )
            ConstraintProperties(sp_info).constrainHeight(
                Dimens.intDpToPixels(115)
            ).margin(ConstraintSet.TOP, Dimens.intDpToPixels(39))
            ConstraintProperties(cl_control).constrainHeight(
                Dimens.intDpToPixels(130)
            )
            ConstraintProperties(cl_mode).constrainHeight(
                Dimens.intDpToPixels(108)
            ).margin(ConstraintSet.BOTTOM, Dimens.intDpToPixels(60))
            ConstraintProperties(tv_song_message).margin(
                ConstraintSet.TOP,
                Dimens.intDpToPixels(25)
            )
            tv_song_label.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                32f
            )
            tv_song_message.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                18f
            )
        }
        // Controls start disabled; showPausedState, showPlayingState and onResult enable them
        // later, and only for the current audio.
        setControlsEnabled(false)
    }

    /**
     * Shows the paused state, releases the device, cancels its countdown and shows a one-button
     * dialog whose callback exits or switches device.
     */
    private fun showPowerOffDialog(deviceName: String? = null, message: String? = null) {
        showPausedState()
        DeviceMediaSuperManager.getInstance().releaseDevice(deviceId, false)
        DeviceCountdownManager.instance.cancelTimer(deviceId)
        requireActivity().showSingleButtonInterrupt(deviceName, message, closeDialogCallback)
    }

    /**
     * Returns false when module control intercepts audio playback for the device. The same device
     * returns true without acting. A different device is bound, its player is started with the
     * app-header entry type and this activity finishes.
     */
    private fun switchToDevice(it: DeviceInfo): Boolean {
        // 检查权限
        if (ModuleControlManager.getInstance().interceptModuleSilently(
                context,
                it.deviceID,
                ModuleType.AUDIO_PLAY
            )
        ) return false

        if (it.deviceID != deviceId) {
            bindDevice(it.deviceID)
            requireActivity().startDevicePlayer(
                it.deviceID,
                "TYPE_FROM_APP_PLAYER_HEADER",
                source = "设备播放页-切换设备"
            )
            requireActivity().finish()
        }
        return true
    }

    private fun bindDevice(deviceId: String) {
        // The old controller loses the listener first, so callbacks for the previous device stop
        // reaching this fragment.
        playerController?.removeListener(playCallback)
        this.deviceId = deviceId
        playerController = PlayControllerCache.getOrCreate(deviceId).apply {
            addListener(playCallback)
        }
    }

    /**
     * Resets the prev and next flags, shows the device name and makes the device current in the
     * media manager. Code that reads currentDeviceID, such as updateCountdown, depends on this.
     */
    private fun updateDeviceInfo(device: DeviceInfo) {
        isPreviousClicked = false
        isNextClicked = false
        play_header_view.setTitle(device.customName)
        val playInfoManager = DeviceMediaSuperManager.getInstance()
        playInfoManager.setCurrentDevice(device.deviceID)
        DeviceCountdownManager.instance.setCallback(device.deviceID, this)
        val info = playInfoManager.getPlayInfo(device.deviceID)
        updatePlayMode(info, false)
        updateCountdown(info)
    }

    /**
     * Called from the close-device dialog. With no cast devices, or when the shown audio isn't
     * current, this device leaves the cast list and the activity exits. Otherwise it asks the
     * device for its play state first and then switches to another online cast device or exits.
     */
    private fun checkPlayingDevices() {
        val playingDeviceManager = CastDeviceManager.instance
        val deviceCopy = playingDeviceManager.getCastDevices()
        if (deviceCopy.size <= 0) {
            EventBusHelper.post(ExitCastEvent(exitAll = true))
            activity?.finish()
            return
        }
        if (!isCurrentAudio()) {
            // With more than one cast device only this one is removed; otherwise the whole list is
            // cleared.
            if (deviceCopy.size > 1) {
                playingDeviceManager.removeDevice(deviceId)
            } else {
                playingDeviceManager.clear()
            }
            EventBusHelper.post(ExitCastEvent(exitAll = true))
            //直接退出播放页面
            activity?.finish()
            return
        }
        showLoadingMessage(getString(R.string.mall_player_play_existing_playing))
        playerController?.requestPlayState { result ->
            if (!result) {
                dismissLoadingDialog()
                ToastUtils.showShortToastRes(R.string.mall_play_mqtt_timeout2)
                return@requestPlayState
            }
            EventBusHelper.post(ExitCastEvent(exitAll = true))
            // deviceCopy is the list taken before the request, so devices removed meanwhile still
            // pass the size check here.
            if (deviceCopy.size > 0 && playNextOnlineDevice()) {
                return@requestPlayState
            } else {
                CastDeviceManager.instance.clear()
                activity?.finish()
            }
        }
    }

    /**
     * Shows the resume icon, pauses the CD view and enables controls; exceptions from view access
     * are printed and swallowed.
     */
    private fun showPausedState() {
        try {
            isPaused2 = false
            setControlsEnabled(true)
            btn_play.setBackgroundResource(R.drawable.mall_icon_resume)
            cd_info.pausePlayback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * While a previous or next tap is pending, the CD animation isn't restarted here.
     */
    private fun showPlayingState() {
        isPaused2 = true
        setControlsEnabled(true)
        btn_play.setBackgroundResource(R.drawable.mall_icon_pause)
        if (!isPreviousClicked && !isNextClicked) cd_info.startPlayback()
    }

    /**
     * Only WHAT_SYNC_DEVICE_TIME_OUT is handled: playingAudioId is cleared and the controller
     * leaves its loading state.
     */
    private val mainHandler2 = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_SYNC_DEVICE_TIME_OUT) {
                playingAudioId = ""
                playerController?.setLoadingFlag(false)
                Logger2.tag("linxxx").log("=====超时解开首次投播状态锁====")
            }
        }
    }

    /**
     * At most one message is pending, so the 15 seconds count from the first call; for example,
     * calls at 0 s and 2 s still fire at 15 s.
     */
    private fun startTimeoutTimer() {
        // 防抖：确保只发一次
        if (mainHandler2.hasMessages(WHAT_SYNC_DEVICE_TIME_OUT)) {
            Logger2.d("已发送了第一次播放消息")
            return
        }
        mainHandler2.sendEmptyMessageDelayed(WHAT_SYNC_DEVICE_TIME_OUT, 15000)
    }

    /**
     * No loading indicator is shown while an interrupt popup is visible.
     */
    override fun showDefaultLoading() {
        if (!isInterruptPopupShowing()) {
            super.showDefaultLoading()
        }
    }

    /**
     * Clears the tip after the default 300 ms delay and, when disconnect is true, shows the paused
     * state.
     */
    override fun setTimedOut(disconnect: Boolean) {
        showTipView(null)
        if (disconnect) {
            showPausedState()
        }
    }

    /**
     * Runs on startup, on MQTT reconnect when needReloadOnConnect is set, and on retry from the
     * timeout dialog.
     */
    override fun loadData() {
        super.loadData()
        showContent()
        showDefaultLoading()
        if (null == albumData) {
            // The result arrives through mAlbumLiveData, which onViewModelReady observes and
            // passes to applyAlbum.
            viewModel.loadData(Bundle())
        } else {
            applyAlbum(albumData)
        }
    }

    /**
     * Listener on the bound controller: type 6 updates the play mode with a toast and type 7
     * updates the countdown; other types are ignored.
     */
    private val playCallback = object : PlayEventListener {
        override fun onPlayInfo(type: Int, response: AudioPlayInfoResponse) {
            when (type) {
                6 -> updatePlayMode(response, true)
                7 -> updateCountdown(response)
            }
        }

        override fun playInteraction(expression: PlayState, extra: String) {
            // View 不可用，直接返回
            if (cl_player == null) {
                return
            }
            dismissLoadingDialog()
            // Every state change cancels the pending 15-second check; only LOADING re-arms it
            // below.
            mainHandler.removeCallbacks(timeoutRunnable)
            when (expression) {
                PlayState.LOADING -> {
                    if ("is_wait_load" == extra) {
                        setControlsEnabled(false)
                    }
                    stopCdRotation()
                    // 重新启动超时定时器
                    mainHandler.postDelayed(timeoutRunnable, 15000)
                }

                PlayState.PLAYING -> {
                    // Playing clears the marker, so any audio counts as current again.
                    playingAudioId = ""
                    showPlayingState()
                }

                PlayState.ERROR -> showPausedState()

                PlayState.TIMEOUT -> {
                    isPreviousClicked = false
                    isNextClicked = false
                    isPlayFailed = false
                    // != false is also true when there is no controller; the timeout is then
                    // handled as a normal result using the current play info.
                    if (playerController?.isAutoPlay() != false) {
                        onResult(true, getPlayInfo())
                        return
                    }
                    playingAudioId = ""
                    // For the device's own album, the timeout only resets auto-play and leaves the
                    // screen paused with controls enabled, without a dialog.
                    if (isAlbumOfDevice) {
                        playerController?.resetAutoPlay()
                        showPausedState()
                        setControlsEnabled(true)
                        return
                    }
                    // Failure dialog: the first callback removes this device from the cast list,
                    // or clears the list when it is the only one, and exits. The second replays
                    // the stored interrupt, or reloads, after 400 ms.
                    requireActivity().showDoubleButtonInterrupt(
                        "${deviceName}播放失败",
                        getString(R.string.selsaria_network_error_hint),
                        { _ ->
                            val playingDeviceManager = CastDeviceManager.instance
                            if (playingDeviceManager.getCastDevices().size > 1) {
                                playingDeviceManager.removeDevice(deviceId)
                            } else {
                                playingDeviceManager.clear()
                            }
                            EventBusHelper.post(ExitCastEvent(exitAll = true))
                            activity?.finish()
                        }, { popupView ->
                            dismissDeviceInterrupt()
                            popupView.postDelayed({
                                if (playInterruptEvent != null) {
                                    playInterruptEvent?.let { handleInterruptEvent(it) }
                                } else {
                                    loadData()
                                }
                            }, 400)
                        },
                        getString(R.string.mall_player_device_choose_close),
                        getString(R.string.ui_3c_retry)
                    )
                }

                else -> {}
            }
        }
    }
    /**
     * Reacts only to power alerts for this device that PowerRangeChecker accepts, and replays any
     * stored interrupt after the warning closes.
     */
    private val powerListener = object : DeviceStateListenerAdapter() {
        override fun onPowerChanged(deviceID: String, alertValue: Int, voltageValue: Int) {
            super.onPowerChanged(deviceID, alertValue, voltageValue)
            if (deviceID != deviceId) return
            if (!PowerRangeChecker.instance.checkPower(deviceID, alertValue)) return
            DeviceInfoCache.findById(deviceID)?.run {
                requireActivity().showSingleButtonInterrupt(
                    "${devicePlatformName}电量不足",
                    "请及时充电"
                ) { popup ->
                    popup.dismissWith {
                        playInterruptEvent?.let { handleInterruptEvent(it) }
                    }
                }
            }
        }
    }

    /**
     * Dismisses, exits or switches device, then drops the stored interrupt so it isn't replayed.
     */
    private val closeDialogCallback: (BasePopupView) -> Unit = {
        it.dismiss()
        finishOrSwitch()
        playInterruptEvent = null
    }

    /**
     * remainingTime is in milliseconds; for example, 90000 is formatted from 90 seconds, and
     * exactly 0 shows the cancelled icon.
     */
    override fun onTimerTick(deviceId: String?, remainingTime: Long) {
        if (deviceId == this.deviceId) {
            updateCountdownView(
                SizeFormatter.formatSeconds(remainingTime / 1000),
                remainingTime == 0L
            )
        }
    }

    override fun onTimerFinished(deviceId: String?) {
        if (deviceId == this.deviceId) {
            updateCountdownView("", true)
        }
    }

    /**
     * Posts DismissFloatViewEvent, then switches to another online cast device if one qualifies;
     * otherwise clears the cast list and finishes.
     */
    private fun finishOrSwitch() {
        // 查找是否存在正在播放的设备,如果存在,切换过去。否则，退出播放界面
        EventBusHelper.post(DismissFloatViewEvent())
        val playingDeviceManager = CastDeviceManager.instance
        if (playingDeviceManager.getCastDevices().size > 0 && playNextOnlineDevice()) {
            return
        } else {
            playingDeviceManager.clear()
            activity?.finish()
        }
    }

    /**
     * If the cast manager recorded a non-zero interrupt type for this device and isPlaying is
     * true, the type is handled as an interrupt at once, since hasPlayed is forced true. Otherwise
     * the exit dialog opens.
     */
    private fun showDeviceOfflineDialog(isPlaying: Boolean = true) {
        val interruptType = CastDeviceManager.instance.getInterruptType(deviceId)
        if (interruptType != 0 && isPlaying) {
            hasPlayed = true
            listenPlayInterruptEvent(DeviceCommandEvent(interruptType, deviceId))
            return
        }
        val deviceName =
            DeviceInfoCache.findById(deviceId)?.devicePlatformName
                ?: "设备"
        // Release only runs when a device id is known; parseBundleArgs can get here before
        // bindDevice, with deviceId still empty.
        if (deviceId.isNotEmpty()) {
            DeviceMediaSuperManager.getInstance().releaseDevice(deviceId, false)
        }
        requireActivity().showSingleButtonInterrupt("${deviceName}已退出播放", firstBlock = { popup ->
            popup.dismiss()
            finishOrSwitch()
        })
    }

    /**
     * Registers for play-info results, power changes and local play status; onDetach removes each
     * of them.
     */
    override fun onAttach(context: Context) {
        super<BaseFragment>.onAttach(context)
        DeviceMediaSuperManager.getInstance().addCallback(this)
        DeviceStateDepository.getInstance().addListener(powerListener)
        // The fragment's hashCode is the owner key, and onDetach passes the same key to stop.
        AudioPlayManager.getInstance().startPlay(this, hashCode())
    }

    override fun onDetach() {
        super<BaseFragment>.onDetach()
        DeviceMediaSuperManager.getInstance().removeCallback(this)
        DeviceCountdownManager.instance.removeCallback(this)
        DeviceStateDepository.getInstance().removeListener(powerListener)
        IdleTimer.getInstance().reset()
        AudioPlayManager.getInstance().stop(hashCode())
        // Pending tip updates are dropped so they don't touch views after detach.
        timerHandler.removeCallbacksAndMessages(null)
        dismissDeviceInterrupt()
        CastDeviceManager.instance.release(deviceId)
    }

    /**
     * Drops the pending 15-second release so it can't fire after destroy.
     */
    override fun onDestroy() {
        playerController?.removeListener(playCallback)
        mainHandler2.removeMessages(WHAT_SYNC_DEVICE_TIME_OUT)
        super<BaseFragment>.onDestroy()
    }

    /**
     * Handles play-info responses for this device only. It clears the marker when the response's
     * audio matches, updates index and title, then chooses playing, paused or loading from the
     * cached flags and the response state before refreshing mode and countdown.
     */
    override fun onResult(result: Boolean, response: AudioPlayInfoResponse?) {
        mainHandler.removeCallbacks(timeoutRunnable)
        if (response == null) return
        if (response.deviceID != deviceId) return
        setControlsEnabled(true)
        // For example, a marker "a12" and a response for "a12" clear the marker, so later checks
        // accept any audio.
        if (response.currentAudio == playingAudioId) {
            playingAudioId = ""
        }
        playIndex = response.currentIndex
        val cacheAudioList = DeviceAudioPlayManager.getInstance()
        val device = cacheAudioList.getCurrentAudio(deviceId)
        device?.let { if (!isPlayFailed) { updateAudioInfo(it) } }
        // State -1 shows a format-error toast and takes the paused branch below.
        if (response.state == -1) {
            ToastUtils.showShortToastRes(R.string.mall_play_audio_format_error)
        }
        val isPlayingShowPlaying = cacheAudioList.isActive(deviceId)
        val isPlayingShowPlayFailed = cacheAudioList.isFailed(deviceId)
        // Active: shows playing, drops the stored interrupt and its popup, registers the cast
        // device and resets auto-play.
        if (isPlayingShowPlaying) {
            showPlayingState()
            playInterruptEvent = null
            dismissDeviceInterrupt(true)
            CastDeviceManager.instance.addOrUpdateDevice(deviceId)
            playerController?.resetAutoPlay()
        } else if (isPlayingShowPlayFailed || response.state == -1) {
            showPausedState()
            if (isPlayingShowPlayFailed) {
                playInterruptEvent = null
                dismissDeviceInterrupt(true)
            }
            playerController?.resetAutoPlay()
        } else {
            // States 3 and 4 show the loading look; other states change nothing here beyond the
            // enabled controls.
            when (response.state) {
                3, 4 -> {
                    stopCdRotation()
                    playInterruptEvent = null
                    dismissDeviceInterrupt(true)
                    playerController?.resetAutoPlay()
                }
            }
        }
        updatePlayMode(response, false)
        updateCountdown(response)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioInfoUpdate(updateEvent: RefreshAudioEvent) {
        // Events for other devices are ignored.
        if (updateEvent.deviceId != deviceId) return
        DeviceAudioPlayManager.getInstance().getCurrentAudio(deviceId)?.let { updateAudioInfo(it) }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // The observer is only needed when no album came from the bundle or was built from the
        // cache.
        if (albumData == null) {
            viewModel.mAlbumLiveData.observe(this) { applyAlbum(it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerMqttConnectState(connectState: MqttConnectEvent) {
        when (connectState.state) {
            BranoRio.CONNECTED -> {
                // A pending reload runs once; otherwise only the network-check tip set by
                // checkNetwork is cleared, and any other tip text stays.
                if (needReloadOnConnect) {
                    loadData()
                    needReloadOnConnect = false
                } else {
                    if (device_player_tip_view.text == "正在检查网络") {
                        showTipView(null)
                    }
                }
            }

            BranoRio.DISCONNECTED -> {
                // The tip names a tablet or a phone depending on isTablet.
                showTipView((if (isTablet()) "平板" else "手机") + "网络异常，请检查网络状态")
            }

            else -> {}
        }
    }

    override fun getHeaderTitle(): String? = null

    override fun getStatusLayoutId(): Int = R.layout.mall_fragment_player_device_v3

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenPlayInterruptEvent(event: DeviceCommandEvent) {
        // The header refresh runs for every event, even those for other devices.
        play_header_view.refreshExtendVisibility()
        if (event.deviceId != deviceId) {
            return
        }
        // 保存事件，只在已经播放过时处理
        playInterruptEvent = event
        // Also called directly by onClick with code 4 and by showDeviceOfflineDialog.
        if (hasPlayed) {
            handleInterruptEvent(event)
        }
    }

    /**
     * Codes 1 to 13 show the power-off dialog with a code-specific title and message. Code 3 also
     * clears the countdown view, code 12 is skipped while the fragment is visible and not hidden,
     * and code 13 also reports a play failure. Code 14 only shows the paused state, and other
     * codes do nothing.
     */
    private fun handleInterruptEvent(event: DeviceCommandEvent) {
        when (event.code) {
            1 -> showPowerOffDialog("${deviceName}即将关机", "设备低电，请充电")
            2 -> showPowerOffDialog("${deviceName}即将关机")
            3 -> {
                showPowerOffDialog("${deviceName}已退出播放", "定时播放结束")
                updateCountdownView("", true)
            }

            4 -> showPowerOffDialog("${deviceName}已退出播放")
            5 -> showPowerOffDialog(
                "${deviceName}播放失败",
                "请检查设备网络状态"
            )

            6 -> showPowerOffDialog(
                "${deviceName}播放失败",
                "当前账号与${deviceName}已解除绑定"
            )

            7 -> showPowerOffDialog("${deviceName}播放失败", "设备已被其他关联APP控制")
            8 -> showPowerOffDialog(
                "${deviceName}已退出播放",
                "设备进入录音模式"
            )

            9 -> showPowerOffDialog(
                "${deviceName}已退出播放",
                "设备进入点读模式"
            )

            10 -> showPowerOffDialog(
                "${deviceName}已退出播放",
                "设备进入配网模式"
            )

            11 -> showPowerOffDialog(
                "${deviceName}已退出播放",
                "设备进入恢复出厂模式"
            )

            12 -> {
                if (isVisible && !isHidden) {
                    return
                }
                showPowerOffDialog("${deviceName}已退出播放")
            }

            13 -> {
                showPowerOffDialog("${deviceName}已退出播放", "连续播放失败")
                PlayReporter.reportPlayFailure("设备播放失败")
            }

            14 -> showPausedState()
        }
    }

    override fun onResume() {
        super<BaseFragment>.onResume()
        // With the default argument, a down device link also switches to the paused look.
        checkNetwork()
    }

    override fun onClick(v: View) {
        // The play list opens even when device control is blocked, as long as no interrupt popup
        // is showing.
        if (v == btn_play_list) {
            if (!isInterruptPopupShowing()) {
                playerController?.let { controller ->
                    val context = requireActivity()
                    val playListPopup = com.lxj.xpopup.XPopup.Builder(context)
                        .asCustom(PlayListPopup(context, playerController?.isLoading() == true) { _, position ->
                            cd_info.startLoading()
                            controller.playIndex(position) { duration, audioID ->
                                PlayReporter.reportPlayStart("设备播放列表", duration, audioID)
                            }
                        })
                    playListPopup.show()
                }
            }
            return
        }
        if (requireActivity().isDeviceControlBlocked(deviceId, checkBluetooth = false)) return

        // The other buttons need no interrupt popup and an idle IdleTimer; otherwise a
        // control-interval toast is shown.
        if (!isInterruptPopupShowing() && IdleTimer.getInstance().isIdle) {
            if (v == btn_play_countdown) {
                requireActivity().showCountDownPopup {
                    playerController?.setStopTimer(it)
                }
            } else if (v == btn_play_mode) {
                playerController?.togglePlayMode()
            } else if (v == btn_previous) {
                isPreviousClicked = true
                playerController?.playPrevious()
            } else if (v == btn_play) {
                if (isPaused2) {
                    playerController?.pause(true)
                } else {
                    val count = DeviceAudioPlayManager.getInstance().getAudioList(deviceId).size
                    if (count == 0) {
                        // An empty audio list is treated like interrupt code 4.
                        listenPlayInterruptEvent(DeviceCommandEvent(4, deviceId))
                    } else {
                        // State 7 resumes instead of restarting at playIndex.
                        if (getPlayInfo().state == 7) {
                            playerController?.resume()
                        } else {
                            // 边界检查：确保 playIndex 在有效范围内
                            if (playIndex >= count) {
                                // For example, playIndex 5 with 3 tracks becomes 2, and -1 becomes
                                // 0.
                                playIndex = count - 1
                            } else if (playIndex < 0) {
                                playIndex = 0
                            }
                            playerController?.playIndex(playIndex)
                        }
                    }
                }
            } else if (v == btn_next) {
                isNextClicked = true
                playerController?.playNext()
            }
        } else {
            ToastUtils.showShortToastRes(R.string.mall_device_control_interval_tips)
        }
    }

    /**
     * Walks the cast devices in order and switches to the first that DeviceInfoCache lists as
     * online, that isn't this device and that has cached audio. That switch's result is returned
     * even if it is false; with no match the result is false.
     */
    private fun playNextOnlineDevice(): Boolean {
        val onlineDevices = DeviceInfoCache.listOnline()
        val devices = CastDeviceManager.instance.getCastDevices().takeIf { it.isNotEmpty() }
        if (devices != null) {
            for (it in devices) {
                val audios = DeviceMediaSuperManager.getInstance().getAudioList(it.getDeviceID())
                //寻找本地缓存一致的设备
                onlineDevices.firstOrNull { device -> device.deviceID == it.getDeviceID() && device.deviceID != deviceId }
                    ?.takeIf {
                        it.isOnline() && audios.isNotEmpty()
                    }?.let { device -> return switchToDevice(device) }
            }
        }
        return false
    }

    private fun refreshPlayState(needRefreshPlayState: Boolean) {
        // Without the device's MQTT link it only shows the network tip and sets
        // needReloadOnConnect for the next CONNECTED event.
        if (!MqttConnector.instance.isDeviceConnected(deviceId)) {
            checkNetwork(false)
            needReloadOnConnect = true
            return
        }
        controlType = ""
        play_header_view.refreshExtendVisibility()
        dismissLoadingDialog()
        // An empty cached list leads to the exit dialog.
        val playAudios = DeviceAudioPlayManager.getInstance().getAudioList(deviceId).takeIf { it.isNotEmpty() }
        if (playAudios != null) {
            hasPlayed = true
            //下标越界时默认第一首
            val realPlayIndex = when {
                // Out-of-range indexes fall back to 0, not to the last track; for example, 4 with
                // 3 tracks gives 0.
                playIndex <= playAudios.lastIndex && playIndex >= 0 -> playIndex
                else -> 0
            }
            updateAudioInfo(playAudios[realPlayIndex])
            // Without a refresh, the screen only reflects the cached device state: 3 or 4 loading,
            // 6 playing, anything else paused.
            if (!needRefreshPlayState) {
                when (DeviceMediaSuperManager.getInstance().getPlayInfo(deviceId).state) {
                    3, 4 -> {
                        stopCdRotation()
                    }
                    6 -> {
                        showPlayingState()
                    }
                    else -> {
                        showPausedState()
                    }
                }
                return
            }
            // An empty or missing album is filled from the device's cached list before the play
            // command.
            val albumBeen = albumData?.audioBeanList ?: arrayListOf()
            if (albumBeen.isEmpty()) {
                albumBeen.addAll(DeviceMediaSuperManager.getInstance().getAudioList(deviceId))
            }
            playerController?.tryToPlay(albumBeen, source, realPlayIndex, isAlbumOfDevice)
        } else {
            showDeviceOfflineDialog()
        }
    }

    /**
     * A null title clears the label and an empty one shows the default name. Other titles replace
     * the label only when it differs and either no audio is marked or this audio counts as
     * current.
     */
    private fun updateAudioInfo(it: AudioBean) {
        if (null == it.title) {
            tv_song_label.text = ""
        } else {
            if (it.title!!.isEmpty()) {
                tv_song_label.text = getString(R.string.mall_player_audio_name)
            } else {
                if (tv_song_label.text?.toString() != (it.title
                        ?: "")
                ) {
                    if (playingAudioId == null || isCurrentAudio(audioId = it.getAudioKey())) {
                        if (tv_song_label.text != it.title) {
                            tv_song_label.text = it.title
                        }
                    }
                }
            }
        }
        // Previous swaps the cover at once and next animates it; then both flags are cleared.
        // Without a pending tap the cover loads only for the current audio.
        if (isPreviousClicked || isNextClicked) {
            if (isPreviousClicked) {
                cd_info.switchCoverImmediately(it.imgUrl)
            } else if (isNextClicked) {
                cd_info.switchCoverAnimated(it.imgUrl)
            }
            // 重置标志位
            isPreviousClicked = false
            isNextClicked = false
        } else {
            if (isCurrentAudio(audioId = it.getAudioKey())) {
                cd_info.loadCover(it.imgUrl)
            }
        }
    }

    /**
     * Shows the tip view with a String tag as its text, hides it for any other tag, then clears
     * the tag.
     */
    private val timerHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            device_player_tip_view?.apply {
                tag?.takeIf { it is String }?.let {
                    visibility = View.VISIBLE
                    text = it as String
                } ?: run {
                    visibility = View.GONE
                }
                tag = null
            }
        }
    }

    /**
     * Only the last call within the delay takes effect; for example, showTipView("x") followed by
     * showTipView(null) within 300 ms leaves the tip hidden.
     */
    private fun showTipView(content: String?, delay: Long = 300L) {
        device_player_tip_view?.let { customTextView ->
            timerHandler.removeMessages(WHAT_HIDE_TIP)
            customTextView.tag = content
            timerHandler.sendEmptyMessageDelayed(WHAT_HIDE_TIP, delay)
        }
    }

    override fun showTip(error: String?) {
        showTipView(error)
    }

    /**
     * Changes the countdown only when the audio is current and the button is enabled; otherwise it
     * shows the disabled icon.
     */
    private fun updateCountdownView(time: String, isCancel: Boolean) {
        val enable = isCurrentAudio() && btn_play_countdown.isEnabled
        if (enable) {
            if (isCancel) {
                iv_play_countdown.setImageResource(R.drawable.mall_icon_no_countdown)
                tv_count_down.visibility = View.INVISIBLE
                tv_count_down.text = ""
            } else {
                iv_play_countdown.setImageResource(R.drawable.mall_icon_countdown)
                tv_count_down.visibility = View.VISIBLE
                tv_count_down.text = time
            }
        } else {
            iv_play_countdown.setImageResource(R.drawable.mall_icon_no_countdown_enable)
        }
    }

    private fun setControlsEnabled(enable: Boolean) {
        // Requests are effective only for the current audio, so enable=true still disables
        // everything while another audio is marked.
        val isControlAbleA2DP = isCurrentAudio() && enable
        btn_play.isEnabled = isControlAbleA2DP
        btn_next.isEnabled = isControlAbleA2DP
        btn_previous.isEnabled = isControlAbleA2DP
        btn_play_list.isEnabled = isControlAbleA2DP
        btn_play_mode.isEnabled = isControlAbleA2DP
        btn_play_countdown.isEnabled = isControlAbleA2DP
        // The buttons are enabled before updatePlayMode and updateCountdown run, because both
        // check the buttons' enabled state.
        if (isControlAbleA2DP) {
            iv_play_list.setImageResource(R.drawable.mall_icon_list)
            val playInfo = getPlayInfo()
            // A toast appears only when a mode was shown before and it changed during state 6 or
            // 7; for example, stored 3, device 2, state 6 gives a toast.
            if (0 != loopMode && loopMode != playInfo.loopMode) {
                if (playInfo.state == 6 || playInfo.state == 7) {
                    updatePlayMode(playInfo, true)
                } else {
                    updatePlayMode(playInfo, false)
                }
            } else {
                updatePlayMode(playInfo, false)
            }
            updateCountdown(playInfo)
        } else {
            iv_play_list.setImageResource(R.drawable.mall_icon_list_enable)
            iv_play_mode.setImageResource(R.drawable.mall_icon_sequential_enable)
            iv_play_countdown.setImageResource(R.drawable.mall_icon_no_countdown_enable)
        }
    }

    /**
     * Uses the media manager's current device, not this.deviceId. Type 1 cancels and hides, type 2
     * cancels and shows the remaining count, hiding at 0, and type 3 starts a timer. Other types
     * change nothing.
     */
    private fun updateCountdown(info: AudioPlayInfoResponse) {
        val deviceId = DeviceMediaSuperManager.getInstance().currentDeviceID
        when (info.autoStop.type) {
            1 -> {
                DeviceCountdownManager.instance.cancelTimer(deviceId)
                updateCountdownView("", true)
            }
            2 -> {
                DeviceCountdownManager.instance.cancelTimer(deviceId)
                updateCountdownView(
                    "${info.autoStop.valueRemain}首",
                    info.autoStop.valueRemain == 0
                )
            }
            3 -> {
                val rem = info.autoStop.valueRemain
                // valueRemain is in seconds; for example, 600 starts a 600000 ms timer.
                DeviceCountdownManager.instance.startTimer(deviceId, rem * 1000, this)
            }
        }
    }

    /**
     * Loop modes 3, 4 and 2 get their own icon and toast text; any other value shows the
     * sequential icon with the default text. loopMode is stored only while the mode button is
     * enabled.
     */
    private fun updatePlayMode(result: AudioPlayInfoResponse, showMsg: Boolean) {
        val enable = isCurrentAudio() && btn_play_mode.isEnabled
        if (enable) {
            loopMode = result.loopMode
            var imgResId = R.drawable.mall_icon_sequential
            var msgResId: Int = R.string.mall_v3_play_update_mode_loop
            when (loopMode) {
                3 -> {
                    imgResId = R.drawable.mall_icon_loop
                    msgResId = R.string.mall_v3_play_update_mode_seq
                }
                4 -> {
                    imgResId = R.drawable.mall_icon_single_loop
                    msgResId = R.string.mall_play_update_mode_loop
                }
                2 -> {
                    imgResId = R.drawable.mall_icon_shuffle
                    msgResId = R.string.mall_v3_play_update_mode_shuffle
                }
            }
            iv_play_mode.setImageResource(imgResId)
            if (showMsg) {
                ToastUtils.showShortToastRes(msgResId)
            }
        } else {
            iv_play_mode.setImageResource(R.drawable.mall_icon_sequential_enable)
        }
    }

    private fun checkNetwork(isShowToast: Boolean = true) {
        if (MqttConnector.instance.isDeviceConnected(deviceId)) return
        if (isShowToast) {
            showPausedState()
        }
        // The tip appears only when the phone itself has network, with no delay.
        if (NetworkUtils.isConnected(requireContext())) showTipView("正在检查网络", 0L)
    }

    /**
     * audioId defaults to the current play info's audio. A null marker, or a controller not in
     * auto-play, gives false. An empty marker gives true; otherwise the ids must match. With no
     * controller the auto-play check passes.
     */
    private fun isCurrentAudio(audioId: String? = null): Boolean {
        val playAudioId = audioId ?: DeviceMediaSuperManager.getInstance().getCurrentPlayInfo().getCurrentAudioId()
        if (playingAudioId == null) return false
        if (playerController?.isAutoPlay() == false) return false
        return TextUtils.isEmpty(playingAudioId)
                || playAudioId == playingAudioId
    }

    /**
     * Reads the media manager's current device, which updateDeviceInfo sets to this device.
     */
    private fun getPlayInfo(): AudioPlayInfoResponse = DeviceMediaSuperManager.getInstance().getCurrentPlayInfo()

}
