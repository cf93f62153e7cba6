/*
 * Keeps one process-wide registry of per-device audio handlers and cached play info, fed by MQTT
 * messages and EventBus events. GET_AUDIO_PLAYINFO and EVENT_AUDIO_PLAYINFOCHANGED messages go to
 * the device's handler, which is created on demand. Playlist-change and startup messages trigger a
 * status request instead. updatePlayStatus caches the new info, can sync CastDeviceManager, posts
 * PlayInfoChangedEvent and notifies registered callbacks. Offline, shutdown and unbind events
 * become DeviceCommandEvent posts that clear cached state, and logout wipes the caches; none of
 * this arrives until register has been called.
 */
package com.ralbetec.ccc.mall.player.v3

import android.text.TextUtils
import app.audio.getAudioKey
import app.eventbus.EventBusHelper
import app.mqtt.MessageListener
import app.mqtt.MessageUtils
import app.mqtt.manager.MqttManager
import app.mqtt.manager.ResultCallback
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.ccc.core.eventbus.event.mqtt.BranoRio
import com.ralbetec.ccc.core.export.service.bean.DeviceDetailAudioPlayStateBean
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.mall.player.common.helper.DeviceCountdownManager
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.util.ktx.isMqttInstanceById
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import logging.Logger2
import events.DeviceCommandEvent
import events.DeviceOnlineEvent
import events.DeviceShutdownEvent
import events.DeviceUnbindEvent
import event.LoginStatusEvent
import events.PlayInfoChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import mqttevent.MqttConnectEvent

class DeviceMediaSuperManager private constructor() : MessageListener {

    companion object {
        /**
         * The instance is built on the first getInstance call, and SYNCHRONIZED mode makes
         * concurrent first calls share that one instance.
         */
        private val instance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceMediaSuperManager()
        }

        fun getInstance(): DeviceMediaSuperManager {
            return instance.value
        }
    }

    /**
     * 播放信息缓存
     */
    private val playInfoCache = HashMap<String, AudioPlayInfoResponse>()

    /**
     * 媒体播放操作管理映射表
     */
    private val handlers = HashMap<String, DeviceAudioHandler>()

    /**
     * 消息监听集合
     */
    private val callbacks: MutableList<ResultCallback<AudioPlayInfoResponse>> = ArrayList()

    // 可以处理的事件
    private val eventNames = listOf(
        "DEVICE_PLAYINFO",
        "EVENT_AUDIO_PLAYINFOCHANGED",
        "GET_AUDIO_PLAYINFO",
        "CTR_AUDIO_CHANGEMYPLAYLIST",
        "DEVICE_STARTUP",
    )

    /**
     * 是否需要刷新
     */
    private var pendingReconnect = false

    /**
     * 等待重连的实例
     */
    private val pendingInstances = HashSet<Any?>()

    /**
     * 当前的设备号
     */
    var currentDeviceID = ""
        /**
         * Only setCurrentDevice writes this, and it ignores empty IDs, so once a device is chosen
         * the value never returns to empty.
         */
        private set

    /**
     * 当前播放标题
     */
    fun getCurrentTitle(): String {
        // Returns an empty string when the current device has no handler.
        return handlers[currentDeviceID]?.getTitle() ?: ""
    }

    /**
     * 清除播放信息
     */
    private fun removePlayInfo(deviceID: String): Boolean {
        playInfoCache.remove(deviceID)
        // Drops the cached play info and returns whether CastDeviceManager removed the device; the
        // callers in this class ignore that result.
        return CastDeviceManager.instance.removeDevice(deviceID)
    }

    /**
     * 获取播放信息
     */
    fun getPlayInfo(deviceID: String): AudioPlayInfoResponse {
        (playInfoCache[deviceID] ?: AudioPlayInfoResponse().also {
            // On a cache miss, this builds a fresh response whose audios list holds the key of
            // each track in the handler's list, in order. With no handler the list stays empty.
            // The new object is cached, so later calls return the same instance until it is
            // replaced or removed.
            getAudioList(deviceID).forEach { audio ->
                it.audios.add(audio.getAudioKey())
            }
            playInfoCache[deviceID] = it
        }).run {
            // Fills in a default auto-stop setting of type 1 when none is set. This mutates the
            // cached object, including one stored by updatePlayStatus.
            if (this.autoStop == null) {
                this.autoStop = AudioPlayInfoResponse.AutoStopInfo().apply {
                    type = 1
                }
            }
            return this
        }
    }

    /**
     * 获取音频播放列表
     */
    fun getAudioList(deviceID: String): List<AudioBean> {
        // Falls back to a new empty list when the device has no handler.
        return handlers[deviceID]?.getAudioList(deviceID) ?: arrayListOf()
    }

    /**
     * 获取当前播放媒体信息
     */
    fun getCurrentPlayInfo(): AudioPlayInfoResponse {
        // Like any getPlayInfo call, this creates and caches an entry even under an empty ID when
        // no device has been made current.
        return getPlayInfo(currentDeviceID)
    }

    /**
     * 获取当前播放媒体管理者
     */
    fun getCurrentHandler(): DeviceAudioHandler? {
        return handlers[currentDeviceID]
    }

    /**
     * 查询设备详细状态
     */
    fun queryDeviceDetailState(
        deviceId: String,
        callback: ResultCallback<DeviceDetailAudioPlayStateBean>
    ) {
        // Does nothing, and the callback is never invoked, when the device has no handler.
        handlers[deviceId]?.getDeviceDetailAudioPlayState(deviceId, callback)
    }

    fun isDeviceOnline(deviceId: String): Boolean {
        // True only when the device is found in DeviceInfoCache and its status equals 1; unknown
        // devices count as offline.
        return DeviceInfoCache.findById(deviceId)?.run {
            status == 1
        } == true
    }

    /**
     * 检查设备是否就绪
     */
    fun isDeviceReady(deviceID: String): Boolean {
        // Returns false when the device has no handler.
        return handlers[deviceID]?.isActive(deviceID) == true
    }

    /**
     * 检查是否为当前媒体
     */
    fun isCurrentAudio(albumID: Long, audioID: String): Boolean {
        return handlers[currentDeviceID]?.isAudioInAlbum(albumID, audioID) == true
    }

    /**
     * 释放播放信息
     */
    fun releaseDevice(deviceID: String, needClearHandler: Boolean = true) {
        // CastDeviceManager is cleared only when no cast devices remain and needClearHandler is
        // true. The handler is released but stays in the map, so ensureHandler and
        // onMessageArrived will reuse it.
        try {
            removePlayInfo(deviceID)
            if (CastDeviceManager.instance.getCastDevices().isEmpty()) {
                if (needClearHandler) {
                    CastDeviceManager.instance.clear()
                }
            }
            playInfoCache.remove(deviceID)
            handlers[deviceID]?.release(deviceID)
        } catch (e: java.lang.Exception) {
            // Any exception is printed and swallowed, which means the steps after the failing one
            // in the try block are skipped.
            e.printStackTrace()
        }
    }

    /**
     * 注册监听
     */
    fun register() {
        // MQTT messages arrive filtered by listenEvents and listenTopics; the EventBus
        // registration enables the @Subscribe methods below.
        MqttManager.getInstance().client.addMessageCallback(this)
        EventBusHelper.register(this)
    }

    fun addCallback(callback: ResultCallback<AudioPlayInfoResponse>) {
        // Duplicate registrations are ignored, so each callback is notified once per update.
        if (callbacks.contains(callback)) {
            return
        }
        callbacks.add(callback)
    }

    fun removeCallback(callback: ResultCallback<AudioPlayInfoResponse>) {
        callbacks.remove(callback)
    }

    /**
     * 刷新设备信息
     */
    fun refreshDevice(theDeviceID: String) {
        // The handler is ensured before its type is checked, so a device seen for the first time
        // still gets a status request if the factory returns a DeviceAudioPlayManager.
        ensureHandler(theDeviceID)
        // Only DeviceAudioPlayManager handlers are asked for status, so whether this fires depends
        // on the type of the device's handler.
        if (handlers[theDeviceID] is DeviceAudioPlayManager) {
            handlers[theDeviceID]?.requestPlayStatus(theDeviceID)
        }
    }

    /**
     * 设置正在使用的设备
     */
    fun setCurrentDevice(deviceID: String) {
        // Empty IDs are ignored, which keeps the current device unchanged.
        if (deviceID.isEmpty()) {
            return
        }
        currentDeviceID = deviceID
        ensureHandler(deviceID)
        // Listeners are notified even when the device was already current.
        EventBusHelper.post(PlayInfoChangedEvent(deviceID))
    }

    /**
     * 更新播放状态
     */
    fun updatePlayStatus(
        deviceID: String,
        audioPlayInfoResponse: AudioPlayInfoResponse,
        syncCastDevice: Boolean = true
    ) {
        Logger2.info("===alex===DeviceMediaSuperManager===updatePlayStatus==更新播放状态：${GsonUtils.toJson(audioPlayInfoResponse)}")
        // The cache entry is replaced rather than merged, so getPlayInfo returns this object
        // afterwards.
        playInfoCache[deviceID] = audioPlayInfoResponse
        if (syncCastDevice) {
            // Passing false for syncCastDevice leaves CastDeviceManager's state for this device
            // unchanged.
            CastDeviceManager.instance.updatePlayState(deviceID, audioPlayInfoResponse)
        }
        EventBusHelper.post(PlayInfoChangedEvent(deviceID))
        // Callbacks run synchronously on the caller's thread, after the EventBus post, and each
        // receives true with the same object.
        callbacks.forEach {
            it.onResult(true, audioPlayInfoResponse)
        }
    }

    private fun ensureHandler(deviceID: String) {
        // Creates a handler only when absent, keeping any existing one and its state, as
        // onMessageArrived does.
        if (handlers[deviceID] == null) {
            handlers[deviceID] = DeviceAudioPlayManager.AudioHandlerFactory.create()
        }
    }

    /**
     * 设备下线监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenDeviceOfflineEvent(event: DeviceOnlineEvent) {
        // 设备离线
        if (!event.isOnline) {
            // Going offline posts type 5 and clears play info. The device is then released without
            // clearing CastDeviceManager, even if that leaves it empty.
            postEvent(
                5,
                event.deviceId
            )
            // 设备下线后清空缓存信息
            releaseDevice(event.deviceId, false)
        } else {
            // 上线后发送一次自身状态的获取
            handlers[event.deviceId]?.requestPlayStatus(event.deviceId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenDeviceShutdownEvent(
        event: DeviceShutdownEvent
    ) {
        // Shutdown posts type 2 and, through postEvent's default, also clears the device's play
        // info.
        postEvent(
            2,
            event.deviceId
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenUnbindDevice(
        unbindEvent: DeviceUnbindEvent
    ) {
        // Unbinding posts type 6 and clears play info in the same way.
        postEvent(
            6,
            unbindEvent.deviceId
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenLoginEvent(
        loginStatusEvent: LoginStatusEvent
    ) {
        // Logout clears cached play info and cast devices but keeps the handlers and
        // currentDeviceID.
        if (!loginStatusEvent.isLogin) {
            // 清空数据
            playInfoCache.clear()
            CastDeviceManager.instance.clear()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenMQTTConnectEvent(event: MqttConnectEvent) {
        if (event.state == BranoRio.CONNECTED) {
            // 重连地，重新请求音频播放状态
            val syncDevices = CastDeviceManager.instance.getCastDevices()
            // Re-requests only after a disconnect seen while cast devices existed. The flag is
            // cleared once every instance that disconnected has reconnected.
            if (!pendingReconnect || syncDevices.isEmpty()) {
                return
            }
            // Example: instances A and B disconnect. When A reconnects, the pending set becomes
            // {B}, the flag stays true and A's devices re-request status. When B reconnects, the
            // set empties and the flag turns false.
            pendingInstances.remove(event.instanceId)
            pendingReconnect = pendingInstances.isNotEmpty()
            syncDevices.forEach { castDevice ->
                if (castDevice.getDeviceID().isMqttInstanceById(event.instanceId)) {
                    // Only cast devices bound to the reconnected instance, and only those with a
                    // handler, are asked for status.
                    handlers[castDevice.getDeviceID()]?.requestPlayStatus(castDevice.getDeviceID())
                }
            }
        } else if (event.state == BranoRio.DISCONNECTED &&
            CastDeviceManager.instance.getCastDevices().isNotEmpty()
        ) {
            // A disconnect is recorded only while cast devices exist, so if none existed, the
            // later reconnect sends no requests.
            pendingReconnect = true
            pendingInstances.add(event.instanceId)
        }
    }

    /**
     * 发送相关命令
     */
    fun postEvent(
        eventType: Int,
        deviceID: String,
        needClear: Boolean = true
    ) {
        // With needClear false, play info and the CastDeviceManager entry are kept. The interrupt
        // type, the command event and the countdown cancellation happen either way.
        if (needClear) {
            removePlayInfo(deviceID)
        }
        CastDeviceManager.instance.setInterruptType(deviceID, eventType)
        EventBusHelper.post(DeviceCommandEvent(eventType, deviceID))
        DeviceCountdownManager.instance.cancelTimer(deviceID)
    }

    override fun listenEvents(): List<String> {
        return eventNames
    }

    override fun listenTopics(): MutableList<String?> {
        return MessageUtils.listEvents(this)
    }

    override fun onMessageArrived(
        topic: String?,
        timestamp: Long,
        payload: Payload
    ) {
        // Payloads without a device ID are dropped, so no handler is ever keyed by an empty ID
        // from here.
        if (TextUtils.isEmpty(payload.deviceID)) {
            return
        }
        // A payload may carry several events; each is handled in order, and IDs without a branch
        // are ignored.
        payload.data.forEach { event ->
            when (event.eventID) {
                "GET_AUDIO_PLAYINFO",
                "EVENT_AUDIO_PLAYINFOCHANGED" -> {
                    // Uses the same create-if-absent rule as ensureHandler, so a handler's state
                    // persists across messages. The event and the payload's sdkVer are passed
                    // through.
                    if (handlers[payload.deviceID] == null) {
                        handlers[payload.deviceID] = DeviceAudioPlayManager.AudioHandlerFactory.create()
                    }
                    handlers[payload.deviceID]!!.handleEvent(payload.deviceID, event, payload.sdkVer)
                }
                // 若设备修改了播放列表，则立即刷新设备
                "CTR_AUDIO_CHANGEMYPLAYLIST" -> {
                    // Both playlist changes and device startup only ensure a handler and ask it
                    // for fresh status.
                    refreshDevice(payload.deviceID)
                }

                "DEVICE_STARTUP" -> {
                    refreshDevice(payload.deviceID)
                }
            }
        }
    }

    override fun onMessageDelivery(topics: Array<out String?>?, data: ByteArray?, timestamp: Long) {
        // Delivery and raw-message callbacks only forward to MessageUtils with this listener; no
        // device state changes here.
        MessageUtils.notifyMessageDelivery(this, topics, data, timestamp)
    }

    override fun onRawMessageArrived(topic: String?, extra: String?, timestamp: Long, message: String?) {
        MessageUtils.dispatchRawMessage(this, topic, extra, timestamp, message)
    }

    override fun onRawMessageArrived(topic: String?, timestamp: Long, message: String?) {
        MessageUtils.notifyRawMessage(this, topic, timestamp, message)
    }
}
