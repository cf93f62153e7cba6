/*
 * Keeps, as one shared instance, the ordered list of devices being cast to, and treats its first
 * entry as the current device. updatePlayState and refreshDevice turn a device's play info into
 * adds or removals, addOrUpdateDevice keeps the order, and removeDevice disconnects MQTT once the
 * list empties. Updates usually end by posting a CastDeviceChangedEvent. Alongside the list, it
 * stores a volume for the current device, handed out once by consumePendingVolume, and a
 * per-device interrupt code.
 */
package com.ralbetec.ccc.mall.player.v3

import android.text.TextUtils
import app.audio.isPlayingState
import app.cast.DeviceCastHistoryEntity
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.mqtt.MqttManager
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import app.eventbus.EventBusHelper
import events.CastDeviceChangedEvent
import events.DeviceCommandEvent
import logging.Logger2
import java.util.Vector

class CastDeviceManager {

    companion object {
        /**
         * Created on first access under a lock, so all threads share one instance.
         */
        val instance: CastDeviceManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CastDeviceManager()
        }
    }

    /**
     * 保存当前投播的音量
     */
    private var volume = 0

    /**
     * Index 0 is the current device: playDeviceNow moves a device to the front, and other new
     * devices are appended.
     */
    private val castDevices = Vector<DeviceCastHistoryEntity>()

    /**
     * 当前选中的投播设备ID
     */
    private var currentDeviceId = ""

    /**
     * The last command (a DeviceCommandEvent code) that stopped each device's playback, until the
     * player of that device lets it go.
     */
    private val interruptTypes = HashMap<String, Int>()

    /**
     * Overwrites any earlier code for the device; release removes it.
     */
    fun setInterruptType(deviceId: String, type: Int) {
        interruptTypes[deviceId] = type
    }

    /**
     * 0 when no stop was recorded for the device.
     */
    fun getInterruptType(deviceId: String): Int = interruptTypes[deviceId] ?: 0

    fun release(deviceId: String) {
        interruptTypes.remove(deviceId)
    }

    /**
     * Unlike removeDevice, this neither disconnects MQTT nor posts a CastDeviceChangedEvent, and
     * it keeps the stored volume and the interrupt codes.
     */
    fun clear() {
        Logger2.print("====jdoe====CastDeviceManager====清空当前投播列表")
        castDevices.clear()
        currentDeviceId = ""
    }

    /**
     * 刷新当前投播设备状态
     * @param deviceId 需要刷新的设备ID
     */
    fun refreshDevice(deviceId: String) {
        // Only devices already in the list are refreshed; updatePlayState may then update or
        // remove the device before listeners are told.
        if (castDevices.contains(DeviceCastHistoryEntity(deviceId))) {
            val playInfo = DeviceMediaSuperManager.getInstance().getPlayInfo(deviceId)
            updatePlayState(deviceId, playInfo)
            EventBusHelper.post(CastDeviceChangedEvent())
        }
    }

    fun getCurrentDevice(): String {
        if (castDevices.size > 0) {
            // When the list is empty, the last id is kept. removeDevice clears it once the list
            // empties.
            currentDeviceId = castDevices[0].getDeviceID()
        }
        if (TextUtils.isEmpty(currentDeviceId)) {
            currentDeviceId = ""
        } else {
            // An offline device is removed; its id is still returned by this call unless the list
            // is now empty.
            if (!DeviceMediaSuperManager.getInstance().isDeviceOnline(currentDeviceId)) {
                removeDevice(currentDeviceId)
                Logger2.print("====jdoe====CastDeviceManager====设备离线")
            }
        }
        Logger2.print("====jdoe====CastDeviceManager====获取当前投播设备：$currentDeviceId")
        return currentDeviceId
    }

    /**
     * 取出当前投播设备暂存的音量，并清零
     */
    fun consumePendingVolume(deviceId: String): Int {
        // Only the current device gets the stored volume, which then resets so it is handed out
        // once: with 30 stored for current A, A gets 30 and then 0, while B gets 0 and leaves 30
        // stored.
        var tempVolume = 0
        if (deviceId == currentDeviceId) {
            tempVolume = volume
            volume = 0
        }
        return tempVolume
    }

    /**
     * 添加设备到投播设备中
     * @param deviceId          添加到集合的设备
     * @param playDeviceNow     是否立即播放该设备
     */
    fun addOrUpdateDevice(deviceId: String, playDeviceNow: Boolean = false) {
        var historyDevice: DeviceCastHistoryEntity? = null
        // The catch swallows iteration failures, such as the Vector changing mid-loop, and leaves
        // historyDevice null, so the device is handled as new.
        try {
            for (history in castDevices) {
                if (history.getDeviceID() == deviceId) {
                    historyDevice = history
                    break
                }
            }
        } catch (e: Exception) {
            e.toString()
        }
        val playList = DeviceMediaSuperManager.getInstance().getAudioList(deviceId)
        // An empty playlist removes the entry directly, without removeDevice's MQTT disconnect or
        // id reset, and returns before any event is posted.
        if (playList.isEmpty()) {
            // 播放列表为空，移除投播
            historyDevice?.let {
                castDevices.remove(it)
            }
            return
        }
        if (historyDevice != null) {
            // A known device keeps its position and only gets a fresh cast time.
            historyDevice.setCastTime(System.currentTimeMillis())
        } else {
            historyDevice = DeviceCastHistoryEntity(deviceId)
            castDevices.add(historyDevice)
        }
        // Moving the device to index 0 makes it the one getCurrentDevice returns next.
        if (playDeviceNow) {
            historyDevice?.let {
                castDevices.remove(it)
            }
            castDevices.add(0, historyDevice)
        }
        EventBusHelper.post(CastDeviceChangedEvent())
    }

    /**
     * Compares ids directly, whereas refreshDevice and removeDevice match through a newly built
     * DeviceCastHistoryEntity.
     */
    fun containsDevice(deviceId: String?): Boolean {
        try {
            for (history in castDevices) {
                if (history.getDeviceID() == deviceId) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun removeDevice(deviceId: String): Boolean {
        var result = false
        // An empty list returns true without an event, a log or a disconnect.
        if (castDevices.isEmpty()) return true
        try {
            result = castDevices.remove(DeviceCastHistoryEntity(deviceId))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // After the last device is removed, MQTT is disconnected and currentDeviceId is cleared.
        if (castDevices.isEmpty()) MqttManager.getInstance().disconnectAfter()
        if (castDevices.size == 0) {
            currentDeviceId = ""
        }
        EventBusHelper.post(CastDeviceChangedEvent())
        Logger2.print("====jdoe====CastDeviceManager====移除投播设备：${deviceId}==当前剩余：${castDevices.size}===当前投播设备：$currentDeviceId")
        return result
    }

    /**
     * Volume events for other devices are dropped, so only the current device's latest volume is
     * kept.
     */
    fun onVolumeChanged(event: DeviceCommandEvent) {
        if (event.deviceId == currentDeviceId) {
            volume = event.volume
        }
    }

    fun updatePlayState(deviceId: String, playInfo: AudioPlayInfoResponse) {
        if (TextUtils.isEmpty(deviceId)) return
        // A device that is not ready but reports playing is removed, except for state 2 with
        // stoppedReason 5, which falls through to the when.
        if (!DeviceMediaSuperManager.getInstance().isDeviceReady(deviceId)) {
            if (playInfo.isPlayingState()) {
                if (playInfo.state != 2 || playInfo.stoppedReason != 5) {
                    removeDevice(deviceId)
                    return
                }
            }
        }
        // State 2 with stoppedReason 5, and states 3, 4, 6 and 7, add or refresh the device only
        // if DeviceInfoCache has it online, without moving it to the front; other states change
        // nothing.
        when (playInfo.state) {
            2 -> {
                if (playInfo.stoppedReason == 5) {
                    val device = DeviceInfoCache.findById(deviceId)
                    val onlineDevice = if (device == null || !device.isOnline()) null else device
                    if (onlineDevice != null) addOrUpdateDevice(deviceId)
                }
            }
            3, 4, 6, 7 -> {
                val device = DeviceInfoCache.findById(deviceId)
                val onlineDevice = if (device == null || !device.isOnline()) null else device
                if (onlineDevice != null) addOrUpdateDevice(deviceId)
            }
        }
    }

    /**
     * Returns the live Vector, so changes made by callers alter the manager's own list.
     */
    fun getCastDevices(): Vector<DeviceCastHistoryEntity> {
        return castDevices
    }


}
