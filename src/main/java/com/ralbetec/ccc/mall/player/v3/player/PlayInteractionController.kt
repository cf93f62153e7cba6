/*
 * Drives playback on one device by turning UI commands into calls on an AudioPlayController, and
 * its results into PlayEventListener callbacks. Each command checks the device and the cached
 * audio list, tells listeners LOADING, sends the command and usually sets isLoading. The
 * controller's onResult clears isLoading and reports info, ERROR or TIMEOUT. isLoading acts as a
 * gate, so most commands are dropped while one is pending. tryToPlay should run first, because it
 * stores the list and makes this device current, and later commands read the list of
 * DeviceMediaSuperManager's current device.
 */
package com.ralbetec.ccc.mall.player.v3.player

import app.audio.getAudioKey
import app.elrezo.ElreZoAction
import app.elrezo.PlayEventListener
import app.elrezo.PlayState
import app.eventbus.EventBusHelper
import app.ixsavia.PlayReporter
import app.ixsavia.PlayStateHandler
import app.toast.ToastUtils
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.common.ElreZoHelper
import com.ralbetec.ccc.mall.player.v3.DeviceAudioPlayManager
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import control.PlayCtrResultCallback as PlayCtrCallback
import java.lang.ref.SoftReference
import events.PlayTimeoutEvent

/**
 * 设备播放器
 */
class PlayInteractionController(
    val deviceID: String,
    private val isShowToast: Boolean
) : ElreZoAction {

    /**
     * Set after most commands and cleared by any controller result or by setLoadingFlag. While it
     * is true, pause, resume, previous, next, replay, play mode and stop timer commands return
     * without doing anything.
     */
    private var isLoading = false
    /**
     * Cleared only by a timeout of control type 1 that came from CTR_AUDIO_CHANGEAUDIOLIST. It is
     * set back to true when playAudioAt resends a list or resetAutoPlay is called.
     */
    private var isAutoPlay = true

    private val controller = AudioPlayController(
        deviceId = deviceID,
        callback = object : PlayCtrCallback {
            override fun onResult(playCtrResult: PlayCtrResult) {
                // 播放结果返回就取消加载
                isLoading = false
                // 状态回调
                if (playCtrResult.playStatus != null) {
                    if (playCtrResult.success) {
                        getCallbacks().forEach {
                            // The elvis return would leave onResult itself, because forEach is
                            // inline; the null check above means this branch normally has a
                            // status.
                            it.onPlayInfo(
                                playCtrResult.ctrType,
                                playCtrResult.playStatus ?: return
                            )
                        }
                    } else {
                        // Every failed control type reaches listeners as ERROR. Only the toast
                        // below is filtered, and it also needs isShowToast.
                        getCallbacks().forEach { it.playInteraction(PlayState.ERROR) }
                        // 控制类型为1、2、4、5时出错不提示
                        val ctrType = playCtrResult.ctrType
                        if (ctrType != 1 && ctrType != 2 && ctrType != 4 && ctrType != 5 && isShowToast) {
                            ToastUtils.showShortToastRes(R.string.mall_play_mqtt_error2)
                        }
                    }
                } else {
                    // 状态超时
                    PlayStateHandler.handleState(
                        response = playCtrResult.playStatus,
                        code = 1
                    )
                    // Control type 1 never shows the timeout toast; when its result came from
                    // CTR_AUDIO_CHANGEAUDIOLIST, it also clears isAutoPlay.
                    if (playCtrResult.ctrType == 1) {
                        if (playCtrResult.from == "CTR_AUDIO_CHANGEAUDIOLIST") {
                            isAutoPlay = false
                        }
                    } else {
                        if (isShowToast) {
                            ToastUtils.showShortToastRes(R.string.mall_play_mqtt_timeout2)
                        }
                    }
                    getCallbacks().forEach {
                        // The device is looked up once per listener. An unknown or offline device
                        // adds the device_offline reason, and an online one adds an empty reason.
                        val deviceInfo = DeviceInfoCache.findById(playCtrResult.deviceId)
                        it.playInteraction(
                            PlayState.TIMEOUT,
                            if (deviceInfo != null && deviceInfo.isOnline()) "" else "device_offline"
                        )
                    }
                    // Posted once after all listeners are told, with a null deviceId turned into
                    // an empty string.
                    EventBusHelper.post(PlayTimeoutEvent(playCtrResult.deviceId.orEmpty()))
                }
            }
        }
    )

    /**
     * Listeners are held softly, so a listener can be collected while still registered. Cleared
     * entries are never pruned, only skipped when read.
     */
    private val callbacks: MutableList<SoftReference<PlayEventListener>> = ArrayList()

    /**
     * Builds a new list of the live listeners on each call, so dispatch loops iterate a snapshot
     * rather than callbacks itself.
     */
    private fun getCallbacks(): MutableList<PlayEventListener> {
        val callbackList: MutableList<PlayEventListener> = ArrayList()
        for (callback in callbacks) {
            val listener = callback.get()
            if (listener != null) {
                callbackList.add(listener)
            }
        }
        return callbackList
    }

    override fun addListener(iPlayInteractionCallback: PlayEventListener) {
        // Compares by equals against live listeners only, so a listener is not added twice while
        // it is still reachable.
        if (getCallbacks().contains(iPlayInteractionCallback)) {
            return
        }
        callbacks.add(SoftReference(iPlayInteractionCallback))
    }

    override fun removeListener(iPlayInteractionCallback: PlayEventListener) {
        var softReference: SoftReference<PlayEventListener>? = null
        // Keeps the last match; because addListener rejects duplicates, there is at most one.
        for (callback in callbacks) {
            if (callback.get() != null && callback.get() == iPlayInteractionCallback) {
                softReference = callback
            }
        }
        if (softReference != null) {
            callbacks.remove(softReference)
        }
    }

    override fun tryToPlay(
        audioBeanList: MutableList<AudioBean>,
        source: String,
        itemIndex: Int,
        playWithClick: Boolean
    ) {
        // An empty list changes nothing: the current device and the saved list stay as they were.
        if (audioBeanList.isEmpty()) {
            return
        }
        // 记录当前设备ID
        DeviceMediaSuperManager.getInstance().setCurrentDevice(deviceID)
        // 缓存音频列表
        DeviceAudioPlayManager.getInstance().saveAudioList(deviceID, audioBeanList)
        // The device and list are stored first, because playAudioAt reads the list back from
        // DeviceMediaSuperManager instead of using audioBeanList.
        playAudioAt(itemIndex, source, playWithClick)
    }

    /**
     * Picks one of three paths. Clicking the audio that is already current only reports PLAYING.
     * Clicking while the device is paused plays index in the existing device list. Anything else
     * resends the whole list from index and reports a play start. index must be a valid position
     * in the saved list.
     */
    private fun playAudioAt(index: Int, source: String, playWithClick: Boolean) {
        if (!ElreZoHelper.isDeviceAvailable(AppContextHolder.getContext(), deviceID)) {
            return
        }
        val audioList = DeviceMediaSuperManager.getInstance().getAudioList(deviceID)
        if (audioList.isEmpty()) {
            return
        }
        // 获取播放设备
        val deviceInfo = DeviceInfoCache.findById(deviceID) ?: return
        // 获取当前播放信息
        val currentAudioPlayInfo = DeviceMediaSuperManager.getInstance().getPlayInfo(deviceID)
        // 如果重新点击当前音频，并且是点击播放，那么就发送正在播放
        val currentAudio = audioList[index]
        if (DeviceMediaSuperManager.getInstance().isCurrentAudio(
                currentAudio.albumID,
                currentAudio.getAudioKey()
            ) &&
            playWithClick
        ) {
            getCallbacks().forEach { it.playInteraction(PlayState.PLAYING) }
        } else {
            // 如果设备处于暂停状态并且是点击播放，那么直接播放该位置，而不重新下发音频列表
            val isPauseIndex = DeviceAudioPlayManager.getInstance().isPaused(deviceID)
            if (isPauseIndex && playWithClick) {
                getCallbacks().forEach { it.playInteraction(PlayState.LOADING) }
                controller.playIndex(index)
            } else {
                getCallbacks().forEach {
                    it.playInteraction(PlayState.LOADING, "is_wait_load")
                }
                // 重置
                isAutoPlay = true
                controller.changeAudioList(audioList, index)
                // Only this path reports a play start; the other two send no report.
                PlayReporter.reportPlayStart(
                    source,
                    currentAudio.albumID,
                    currentAudio.getAudioKey()
                )
            }
        }
    }

    /**
     * Does nothing while a command is pending. LOADING is sent before the list and device checks.
     * isLoading is set only when fromLocal is true, so a pause from elsewhere leaves later
     * commands unblocked.
     */
    override fun pause(fromLocal: Boolean) {
        if (isLoading) {
            return
        }
        getCallbacks().forEach { it.playInteraction(PlayState.LOADING) }
        // 获取音频列表
        val audioList = DeviceMediaSuperManager.getInstance().getAudioList(deviceID)
        if (audioList.isEmpty()) {
            return
        }
        val deviceInfo = DeviceInfoCache.findById(deviceID) ?: return
        val currentAudioPlayInfo = DeviceMediaSuperManager.getInstance().getPlayInfo(deviceID)
        controller.pause()
        isLoading = fromLocal
    }

    /**
     * 继续播放暂停的音频
     */
    fun resume() {
        // Unlike the other commands, checks availability with this controller's deviceID.
        // isLoading is set after sending, so a second resume is ignored until a result arrives.
        if (!ElreZoHelper.isDeviceAvailable(AppContextHolder.getContext(), deviceID)) return
        if (isLoading) {
            return
        }
        getCallbacks().forEach { it.playInteraction(PlayState.LOADING) }
        controller.resume()
        isLoading = true
    }

    /**
     * 播放上一首
     */
    fun playPrevious() {
        if (!ElreZoHelper.isDeviceAvailable(AppContextHolder.getContext())) return
        // Works on DeviceMediaSuperManager's current device, which tryToPlay sets; the list and
        // device lookups only decide whether to go on.
        val currentDeviceId = DeviceMediaSuperManager.getInstance().currentDeviceID
        val audioList = DeviceMediaSuperManager.getInstance().getAudioList(currentDeviceId)
        if (audioList.isEmpty()) return
        val deviceInfo = DeviceInfoCache.findById(currentDeviceId) ?: return
        val currentAudioPlayInfo = DeviceMediaSuperManager.getInstance()
            .getPlayInfo(currentDeviceId)
        // The gate is checked after the lookups here, so an unavailable device or an empty list
        // returns without sending LOADING.
        if (isLoading) {
            return
        }
        getCallbacks().forEach { it.playInteraction(PlayState.LOADING) }
        controller.previous()
        isLoading = true
    }

    /**
     * 播放指定位置的音频
     */
    fun playIndex(index: Int,p:((Long,String)->Unit)? = null) {
        if (!ElreZoHelper.isDeviceAvailable(AppContextHolder.getContext())) return
        val currentDeviceId = DeviceMediaSuperManager.getInstance().currentDeviceID
        val audioList = DeviceMediaSuperManager.getInstance().getAudioList(currentDeviceId)
        if (audioList.isEmpty()) return
        val deviceInfo = DeviceInfoCache.findById(currentDeviceId) ?: return
        val currentAudioPlayInfo = DeviceMediaSuperManager.getInstance()
            .getPlayInfo(currentDeviceId)
        val currentAudio = audioList[index]
        // 目标音频处于暂停状态时不设置加载标志
        val isPause =
            DeviceAudioPlayManager.getInstance()
                .isCurrentAudioPaused(currentAudio.albumID, currentAudio.getAudioKey())
        getCallbacks().forEach { it.playInteraction(PlayState.LOADING) }
        controller.playIndex(index)
        p?.invoke(currentAudio.albumID, currentAudio.getAudioKey())
        // If the target is the paused current audio, isLoading keeps its value, so other commands
        // are not blocked.
        if (isPause) {
            return
        }
        isLoading = true
    }

    /**
     * 播放下一首
     */
    fun playNext() {
        if (!ElreZoHelper.isDeviceAvailable(AppContextHolder.getContext())) return
        val currentDeviceId = DeviceMediaSuperManager.getInstance().currentDeviceID
        val audioList = DeviceMediaSuperManager.getInstance().getAudioList(currentDeviceId)
        if (audioList.isEmpty()) return
        val deviceInfo = DeviceInfoCache.findById(currentDeviceId) ?: return
        val currentAudioPlayInfo = DeviceMediaSuperManager.getInstance()
            .getPlayInfo(currentDeviceId)
        if (isLoading) {
            return
        }
        getCallbacks().forEach { it.playInteraction(PlayState.LOADING) }
        controller.next()
        isLoading = true
    }

    /**
     * 当前设备的播放信息
     */
    private fun getPlayInfo() =
        DeviceMediaSuperManager.getInstance().getPlayInfo(deviceID)

    /**
     * 重新播放当前音频
     */
    fun replayCurrent() {
        if (!ElreZoHelper.isDeviceAvailable(AppContextHolder.getContext())) return
        val currentDeviceId = DeviceMediaSuperManager.getInstance().currentDeviceID
        val audioList = DeviceMediaSuperManager.getInstance().getAudioList(currentDeviceId)
        if (audioList.isEmpty()) return
        val deviceInfo = DeviceInfoCache.findById(currentDeviceId) ?: return
        val currentAudioPlayInfo = DeviceMediaSuperManager.getInstance()
            .getPlayInfo(currentDeviceId)
        if (isLoading) {
            return
        }
        getCallbacks().forEach { it.playInteraction(PlayState.LOADING) }
        // 不上报播放开始
        controller.playIndex(currentAudioPlayInfo.currentIndex)
        isLoading = true
    }

    /**
     * 请求播放状态
     * @param callback Function1<Boolean, Unit>
     */
    fun requestPlayState(callback: (Boolean) -> Unit) {
        // callback gets false only when the device is unavailable. With an empty list or an
        // unknown device it is never called; otherwise the controller answers it.
        if (!ElreZoHelper.isDeviceAvailable(AppContextHolder.getContext())) {
            callback.invoke(false)
            return
        }
        val currentDeviceId = DeviceMediaSuperManager.getInstance().currentDeviceID
        val audioList = DeviceMediaSuperManager.getInstance().getAudioList(currentDeviceId)
        if (audioList.isEmpty()) return
        val deviceInfo = DeviceInfoCache.findById(currentDeviceId) ?: return
        val currentAudioPlayInfo = DeviceMediaSuperManager.getInstance()
            .getPlayInfo(currentDeviceId)
        controller.queryPlayInfo(callback)
    }

    /**
     * 更改播放模式
     */
    fun togglePlayMode() {
        if (!ElreZoHelper.isDeviceAvailable(AppContextHolder.getContext())) return
        if (isLoading) {
            return
        }
        getCallbacks().forEach { it.playInteraction(PlayState.LOADING) }
        var nextPlayMode: Int
        // Cycles 1 to 2 to 4 to 3 and back to 1; any other value, such as 0, restarts at 1. For
        // example, mode 2 sends 4.
        when (getPlayInfo().loopMode) {
            1 -> nextPlayMode = 2
            2 -> nextPlayMode = 4
            3 -> nextPlayMode = 1
            4 -> nextPlayMode = 3
            else -> {
                nextPlayMode = 1
            }
        }
        val currentDeviceId = DeviceMediaSuperManager.getInstance().currentDeviceID
        val audioList = DeviceMediaSuperManager.getInstance().getAudioList(currentDeviceId)
        if (audioList.isEmpty()) return
        val deviceInfo = DeviceInfoCache.findById(currentDeviceId) ?: return
        val currentAudioPlayInfo = DeviceMediaSuperManager.getInstance()
            .getPlayInfo(currentDeviceId)
        controller.setLoopMode(nextPlayMode)
        isLoading = true
    }

    /**
     * 定时关闭
     * @param index Int
     */
    fun setStopTimer(index: Int) {
        if (!ElreZoHelper.isDeviceAvailable(AppContextHolder.getContext())) return
        if (isLoading) {
            return
        }
        getCallbacks().forEach { it.playInteraction(PlayState.LOADING) }
        val currentDeviceId = DeviceMediaSuperManager.getInstance().currentDeviceID
        val audioList = DeviceMediaSuperManager.getInstance().getAudioList(currentDeviceId)
        if (audioList.isEmpty()) return
        val deviceInfo = DeviceInfoCache.findById(currentDeviceId) ?: return
        val currentAudioPlayInfo = DeviceMediaSuperManager.getInstance()
            .getPlayInfo(currentDeviceId)
        // index selects paired entries from the type array and the value array, so it must be
        // valid in both; the pair is sent as one auto-stop command.
        val typeValue =
            AppContextHolder.getContext()
                .resources
                .getIntArray(R.array.mall_player_stop_timer_type_v3)[index]
        val stopTimerValue =
            AppContextHolder.getContext()
                .resources
                .getIntArray(R.array.mall_player_stop_timer_value)[index]
        controller.setAutoStop(typeValue, stopTimerValue)
        isLoading = true
    }

    /**
     * Exposes the constructor flag that also gates every toast shown from onResult.
     */
    fun isShowToast() = isShowToast

    fun isAutoPlay() = isAutoPlay

    fun isLoading() = isLoading

    /**
     * Lets callers open or close the gate without waiting for a controller result.
     */
    fun setLoadingFlag(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    /**
     * The same reset that playAudioAt does before it resends a list.
     */
    fun resetAutoPlay() {
        this.isAutoPlay = true
    }
}
