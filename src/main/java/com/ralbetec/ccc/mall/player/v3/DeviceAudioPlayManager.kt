/*
 * Keeps, for each device, the audio list and play state that the device reports over MQTT, and
 * turns them into queries and events for the UI. Reports come in through handleEvent or
 * updatePlayInfo. normalizeResponse first fills them in and rebuilds the per-device AudioBean list
 * through buildAudioBeans and saveAudioList. The report is then handed to DeviceMediaSuperManager,
 * which holds the play info that every query here reads. When a report doesn't match the cached
 * list, requestPlayStatus asks the device again for its full play info, with throttling and a
 * delay.
 */
package com.ralbetec.ccc.mall.player.v3

import android.annotation.SuppressLint
import android.text.TextUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.audio.getCurrentAudioId
import app.audio.getAudioFileName
import app.audio.getAudioKey
import app.audio.isLocalAudio
import app.audio.isPlayingState
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.ccc.core.export.service.bean.DeviceDetailAudioPlayStateBean
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.mall.player.v3.cache.AudioCache
import com.ralbetec.ccc.mqtt.base.EventObject
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.util.ktx.isSameMqttGroup
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.param.AudioPlayInfoRequest
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import events.AudioListChangedEvent
import app.eventbus.EventBusHelper
import logging.Logger2
import app.mqtt.manager.MqttManager
import app.mqtt.manager.ResultCallback
import app.ixsavia.PlayStateHandler
import app.device2.TimeUtils2
import app.keys.JsonUtils
import app.toast.StringUtils2
import java.util.concurrent.TimeUnit

/**
 * Singleton: the constructor is private, and getInstance and AudioHandlerFactory hand out one
 * lazily built instance.
 */
class DeviceAudioPlayManager private constructor() : DeviceAudioHandler {
    /**
     * Audio beans per device ID. saveAudioList replaces the whole list; release and stop reason 3
     * reset it to an empty list.
     */
    private val audioListsByDevice = HashMap<String, List<AudioBean>>()
    /**
     * Built on first publish from MqttManager's client, with a 15 000 ms timeout for each request.
     */
    private val proxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MqttProxy(MqttManager.getInstance().getClient(), null).apply {
            setTimeout(TimeUnit.SECONDS.toMillis(15))
        }
    }
    /**
     * Time in ms of the last request per device that got past the 100 ms throttle in
     * requestPlayStatus.
     */
    private val lastRequestTimes = mutableMapOf<String, Long>()

    companion object {
        private val sharedInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceAudioPlayManager() }

        fun getInstance(): DeviceAudioPlayManager = sharedInstance
    }

    /** Hands DeviceMediaSuperManager the audio handler of a device: the shared manager, whose lists AudioCache refreshes. */
    object AudioHandlerFactory {
        fun create(): DeviceAudioHandler = getInstance()
    }

    /**
     * Reads the play info DeviceMediaSuperManager currently selects, not a given device; an absent
     * current audio gives "".
     */
    override fun getTitle(): String = DeviceMediaSuperManager.getInstance().getCurrentPlayInfo().currentAudio.orEmpty()

    /**
     * An unknown device gets a fresh empty list, which is not stored in the map.
     */
    override fun getAudioList(deviceID: String): List<AudioBean> =
        audioListsByDevice[deviceID] ?: mutableListOf()

    /**
     * Stores an empty list instead of removing the entry, so toAudioIds and lookups for this
     * device yield nothing until saveAudioList runs again.
     */
    override fun release(deviceID: String) {
        audioListsByDevice[deviceID] = mutableListOf()
    }

    override fun handleEvent(deviceID: String, datum: EventObject<*>, code: Int) {
        // The generic event is serialised and parsed back with a typed TypeToken to get a typed
        // AudioPlayInfoResponse; a failed parse or a null param ends the call quietly.
        val eventObject = JsonUtils.fromJson<EventObject<AudioPlayInfoResponse>?>(
            JsonUtils.toJson(datum),
            object : TypeToken<EventObject<AudioPlayInfoResponse>>() {}.type
        ) ?: return
        eventObject.param?.let { response ->
            normalizeResponse(deviceID, response, datum.eventID)
            // Runs after normalizeResponse, so the stored status already carries the device ID,
            // the filled audio list and the default autoStop and index.
            DeviceMediaSuperManager.getInstance().updatePlayStatus(deviceID, response)
            if (response.isPlayingState()) {
                notifyPlayState(deviceID, response, eventObject.resultCode ?: "")
            }
            PlayStateHandler.onPlayInfo(response)
        }
    }

    /**
     * The play info that a device answers to this app's control request, kept as a reported one.
     */
    fun updatePlayInfo(deviceID: String, response: AudioPlayInfoResponse?) {
        // Unlike handleEvent, no eventID is passed, so any mismatch in the reply triggers
        // requestPlayStatus; no play-state event is posted.
        response ?: return
        normalizeResponse(deviceID, response)
        DeviceMediaSuperManager.getInstance().updatePlayStatus(deviceID, response)
    }

    /**
     * True only when the current play info has a non-empty list, state 6 and a current audio equal
     * to audioID.
     */
    override fun isAudioInAlbum(albumID: Long, audioID: String): Boolean {
        if (audioID.isEmpty()) return false
        val currentPlayInfo = DeviceMediaSuperManager.getInstance().getCurrentPlayInfo()
        if (currentPlayInfo.audios.isEmpty()) return false
        if (currentPlayInfo.state != 6) return false
        return currentPlayInfo.currentAudio == audioID
    }

    override fun getDeviceDetailAudioPlayState(
        deviceId: String,
        callback: ResultCallback<DeviceDetailAudioPlayStateBean>
    ) {
        // Each early exit answers the callback with (false, null) synchronously.
        if (deviceId.isEmpty()) {
            Logger2.log("====jdoe====DeviceMediaManagerV3===getDeviceDetailAudioPlayState==获取播放状态参数错误")
            callback.onResult(false, null)
            return
        }
        val currentPlayInfo = DeviceMediaSuperManager.getInstance().getPlayInfo(deviceId)
        // Only states 2 to 7 (see isActiveState) give a result.
        if (!isActiveState(currentPlayInfo.state)) {
            callback.onResult(false, null)
            return
        }
        val currentAudioId = currentPlayInfo.getCurrentAudioId()
        val bean = DeviceDetailAudioPlayStateBean()
        bean.state = currentPlayInfo.state
        val currentAudio =
            getAudioList(currentPlayInfo.deviceID).find { it.getAudioKey() == currentAudioId }
        // An audio missing from the cached list causes a fresh status request and then falls
        // through to the AudioCache lookup. A cached audio without a title also falls through;
        // only a titled one answers at once.
        if (currentAudio == null) {
            requestPlayStatus(currentPlayInfo.deviceID)
        } else if (currentAudio.title != null) {
            bean.audioName = currentAudio.title
            callback.onResult(true, bean)
            Logger2.log("====jdoe====DeviceMediaManagerV3===getDeviceDetailAudioPlayState==获取播放状态结果：${GsonUtils.toJson(bean)}")
            return
        }
        // Loads a window of IDs around currentIndex. On success the callback is answered with
        // true, even when the current ID is not in the returned data and audioName stays null.
        AudioCache.instance.run {
            loadAudioInfo(
                deviceId,
                getAudioIdWindow(currentPlayInfo.audios, currentPlayInfo.currentIndex)
            ) { success, data ->
                if (!success) {
                    callback.onResult(false, null)
                    Logger2.log("====jdoe====DeviceMediaManagerV3===getDeviceDetailAudioPlayState==获取播放状态参数服务端未正确返回")
                    return@loadAudioInfo
                }
                val targetAudioInfo = data?.find { it.audioID.toString() == currentAudioId }
                bean.audioName = targetAudioInfo?.audioName
                callback.onResult(true, bean)
                Logger2.log("====jdoe====DeviceMediaManagerV3===getDeviceDetailAudioPlayState==获取播放状态结果：${GsonUtils.toJson(bean)}")
            }
        }
    }

    /**
     * 获取当前播放的音频
     *
     * @param deviceID 设备id
     */
    fun getCurrentAudio(deviceID: String): AudioBean? {
        if (TextUtils.isEmpty(deviceID)) {
            Logger2.log("====jdoe====DeviceMediaManagerV3===getCurrentAudio==获取当前音频播放信息：null")
            return null
        }
        val currentPlayInfo = DeviceMediaSuperManager.getInstance().getPlayInfo(deviceID)
        val currentAudioID = currentPlayInfo.getCurrentAudioId()
        val currentAudio =
            getAudioList(deviceID).find { it.getAudioKey() == currentAudioID }
        // A remote audio without a title starts a background load with no callback; the bean
        // returned below may still have no title.
        currentAudio?.let { audio ->
            if (!audio.isLocalAudio() && TextUtils.isEmpty(audio.title)) {
                AudioCache.instance.loadAudioInfo(
                    deviceID,
                    AudioCache.instance
                        .getAudioIdWindow(currentPlayInfo.audios, currentPlayInfo.currentIndex),
                    null
                )
            }
        }
        Logger2.log("====jdoe====DeviceMediaManagerV3===getCurrentAudio==获取当前音频播放信息：${GsonUtils.toJson(currentAudio)}")
        return currentAudio
    }

    override fun isActive(deviceID: String): Boolean {
        if (deviceID.isEmpty()) return false
        // Only state 6 counts as active here, narrower than isActiveState's range of 2 to 7.
        return DeviceMediaSuperManager.getInstance().getPlayInfo(deviceID).state == 6
    }

    /**
     * 当前播放的音频是否为 audioID，且已暂停
     *
     * @param albumID 专辑 ID
     * @param audioID 音频 ID
     */
    fun isCurrentAudioPaused(albumID: Long, audioID: String): Boolean {
        if (audioID.isEmpty()) return false
        // Same checks as isAudioInAlbum, but it needs state 7 in the globally current play info.
        val currentPlayInfo = DeviceMediaSuperManager.getInstance().getCurrentPlayInfo()
        if (currentPlayInfo.audios.isEmpty()) return false
        if (currentPlayInfo.state != 7) return false
        return currentPlayInfo.currentAudio == audioID
    }

    fun isFailed(deviceID: String): Boolean {
        if (deviceID.isEmpty()) return false
        // True only for state -1 of this device's play info.
        return DeviceMediaSuperManager.getInstance().getPlayInfo(deviceID).state == -1
    }

    /**
     * True while the device loads (3) or buffers (4) its current audio.
     */
    fun isLoading(deviceID: String): Boolean {
        if (deviceID.isEmpty()) return false
        val state = DeviceMediaSuperManager.getInstance().getPlayInfo(deviceID).state
        return state == 3 || state == 4
    }

    fun isPaused(deviceID: String): Boolean {
        if (deviceID.isEmpty()) return false
        return DeviceMediaSuperManager.getInstance().getPlayInfo(deviceID).state == 7
    }

    @SuppressLint("CheckResult")
    override fun requestPlayStatus(theDeviceID: String) {
        // 100ms 内的重复请求直接忽略
        lastRequestTimes[theDeviceID]?.takeIf { System.currentTimeMillis() - it < 100 }?.run {
            return
        }
        // The time is recorded before the empty-ID and online checks, so a call dropped for an
        // offline device still throttles the next one.
        lastRequestTimes[theDeviceID] = System.currentTimeMillis()
        if (TextUtils.isEmpty(theDeviceID)) return
        val device = DeviceInfoCache.findById(theDeviceID) ?: return
        if (!device.isOnline()) return
        Logger2.debug("Syn play state...")
        // The request goes out 500 ms later on the main thread. The subscription isn't kept, so it
        // can't be cancelled, and it uses the DeviceInfo found now.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            requestPlayInfo(device)
        }
    }

    /**
     * 刷新音频信息
     *
     * @param deviceID 设备id
     */
    fun refreshAudioInfo(deviceID: String?) {
        // Copies title, duration and imgUrl from AudioCache into the stored beans in place; local
        // audios and audios unknown to the cache keep their fields. A null or unknown device ID
        // does nothing.
        audioListsByDevice[deviceID]?.forEach {
            if (!it.isLocalAudio()) {
                AudioCache.instance.getAudioBean(it.audioID.toInt())?.let { audioBean ->
                    it.title = audioBean.title
                    it.duration = audioBean.duration
                    it.imgUrl = audioBean.imgUrl
                }
            }
        }
    }

    private fun notifyPlayState(
        deviceID: String,
        data: AudioPlayInfoResponse,
        resultCode: String
    ) {
        // State 1 always maps to DeviceMediaSuperManager.getInstance().postEvent(4), whatever stoppedReason says.
        if (data.state == 1) {
            DeviceMediaSuperManager.getInstance().postEvent(4, deviceID)
            return
        }
        // Each stop reason maps to one postEvent code. Reason 1 can post two events: with
        // resultCode "Failed" and state 2 it posts 4 and then 14. Any reason not listed, such as
        // 0, posts 4.
        when (data.stoppedReason) {
            1 -> {
                if (resultCode == "Failed") {
                    DeviceMediaSuperManager.getInstance().postEvent(4, deviceID)
                }
                if (data.state == 2) {
                    DeviceMediaSuperManager.getInstance().postEvent(14, deviceID)
                }
            }
            2 -> {
                DeviceMediaSuperManager.getInstance().postEvent(13, deviceID)
            }
            3 -> {
                // The device's cached list is reset before event 12 is posted, so listeners see an
                // empty list.
                audioListsByDevice[deviceID] = mutableListOf()
                DeviceMediaSuperManager.getInstance().postEvent(12, deviceID)
            }
            4 -> {
                DeviceMediaSuperManager.getInstance().postEvent(3, deviceID)
            }
            5 -> {
                DeviceMediaSuperManager.getInstance().postEvent(14, deviceID, false)
            }
            6 -> {
                DeviceMediaSuperManager.getInstance().postEvent(8, deviceID)
            }
            7 -> {
                DeviceMediaSuperManager.getInstance().postEvent(9, deviceID)
            }
            8 -> {
                DeviceMediaSuperManager.getInstance().postEvent(10, deviceID)
            }
            9 -> {
                DeviceMediaSuperManager.getInstance().postEvent(11, deviceID)
            }
            10 -> {
                DeviceMediaSuperManager.getInstance().postEvent(1, deviceID)
            }
            11 -> {
                DeviceMediaSuperManager.getInstance().postEvent(2, deviceID)
            }
            else -> DeviceMediaSuperManager.getInstance().postEvent(4, deviceID)
        }
    }

    /**
     * 补全设备上报的播放信息，信息不一致时重新请求播放状态
     */
    fun normalizeResponse(
        deviceID: String,
        response: AudioPlayInfoResponse?,
        eventID: String? = null
    ) {
        response ?: return
        var hasError = false
        // Mutates the response in place; callers pass the same object on to
        // DeviceMediaSuperManager.
        response.deviceID = deviceID
        if (response.audios.isNotEmpty()) {
            // A reported list wins: it rebuilds and stores the beans, which also syncs the stored
            // play info's audio IDs.
            buildAudioBeans(deviceID, response.audios)
        } else {
            response.audios = toAudioIds(deviceID)
            // An active device with no audio list anywhere is treated as inconsistent. A reply to
            // this app's own GET_AUDIO_PLAYINFO request never re-requests, so replies can't start
            // a request loop.
            if (response.audios.isEmpty() && isActiveState(response.state)) {
                if (eventID == null || eventID != "GET_AUDIO_PLAYINFO") {
                    requestPlayStatus(deviceID)
                    hasError = true
                }
            }
        }
        if (response.autoStop == null) {
            // A missing autoStop is filled with a new AutoStopInfo of type 1.
            response.autoStop =
                AudioPlayInfoResponse.AutoStopInfo().apply { type = 1 }
        }
        if (response.currentIndex < 0) {
            // A negative index becomes 0, so the range check below only has to catch indexes that
            // are too large.
            response.currentIndex = 0
        }
        if (response.loopMode == 0) {
            response.loopMode = 0
        }
        // An empty list of an idle device is checked above; here the index must name an audio.
        if (response.audios.isNotEmpty() && response.currentIndex >= response.audios.size) {
            // hasError keeps one call to at most one status request.
            if (!hasError) {
                if (eventID == null || eventID != "GET_AUDIO_PLAYINFO") {
                    requestPlayStatus(deviceID)
                    hasError = true
                }
            }
        }
        if (!TextUtils.isEmpty(response.currentAudio) && !hasError) {
            // Current audio IDs are compared as strings with the IDs in the list.
            val currentAudio = response.audios.find { it == response.currentAudio }
            if (currentAudio == null) {
                if (eventID == null || eventID != "GET_AUDIO_PLAYINFO") {
                    requestPlayStatus(deviceID)
                    hasError = true
                }
            }
        }
    }

    /**
     * 向设备请求播放信息
     *
     * @param device 设备信息
     */
    private fun requestPlayInfo(
        device: DeviceInfo,
        callback: MqttProxy.MqttCallback? = null
    ) {
        // Devices outside this client's MQTT group are skipped without calling the callback.
        if (!device.isSameMqttGroup()) return
        // The event ID GET_AUDIO_PLAYINFO set here is the one normalizeResponse checks to avoid
        // re-requesting. The payload carries this client's own device ID and a timestamp as app
        // ID.
        proxy.publish(
            device.deviceID, 0,
            Payload.EventBuilder<AudioPlayInfoRequest>()
                .setEventID("GET_AUDIO_PLAYINFO")
                .withDeviceID(MqttManager.getInstance().getDeviceId())
                .setParam(AudioPlayInfoRequest())
                .setAppID(TimeUtils2.getTimestamp()).build(),
            callback
        )
    }

    /**
     * Returns the audio keys of the cached beans in list order, or a new empty list when nothing
     * is cached.
     */
    private fun toAudioIds(deviceID: String): List<String> {
        val audios = getAudioList(deviceID)
        if (audios.isEmpty()) return mutableListOf()
        return audios.map { it.getAudioKey() }
    }

    /**
     * States 2 to 7 inclusive count as active; -1, 0, 1 and all others don't.
     */
    private fun isActiveState(state: Int): Boolean = when (state) {
        2,
        3,
        4,
        5,
        6,
        7 -> true
        else -> false
    }

    fun saveAudioList(deviceID: String?, audioList: List<AudioBean>) {
        // An empty list is ignored rather than stored, so a report whose IDs all get filtered out
        // leaves the previous list in place; only release or stop reason 3 clears it.
        if (deviceID.isNullOrEmpty()) return
        if (audioList.isEmpty()) return
        audioListsByDevice[deviceID] = audioList
        // Keeps the stored play info's audio IDs in the same order as the beans just saved.
        DeviceMediaSuperManager.getInstance().getPlayInfo(deviceID).audios =
            toAudioIds(deviceID)
        // Titles are filled from AudioCache before the event is posted, so listeners read the
        // completed beans.
        refreshAudioInfo(deviceID)
        EventBusHelper.post(AudioListChangedEvent(deviceID))
    }

    /**
     * 创建音频信息
     *
     * @param audios 音频信息列表
     */
    private fun buildAudioBeans(deviceID: String, audios: List<String>) {
        val audioBeans = mutableListOf<AudioBean>()
        audios.forEach {
            // An ID that is not all digits becomes a local bean, with a file-name title and imgUrl
            // "local". A digit ID becomes the cached bean, or a bare bean holding only audioID.
            if (!StringUtils2.isAllDigits(it)) {
                val localAudio = AudioBean().run {
                    localAudioId = it
                    title = getAudioFileName()
                    imgUrl = "local"
                    this
                }
                audioBeans.add(localAudio)
            } else if (!TextUtils.isEmpty(it)) {
                val audioBean = AudioCache.instance.getAudioBean(it.toInt()) ?: AudioBean().run {
                    audioID = it.toLong()
                    this
                }
                audioBeans.add(audioBean)
            }
        }
        saveAudioList(deviceID, audioBeans)
    }
}
