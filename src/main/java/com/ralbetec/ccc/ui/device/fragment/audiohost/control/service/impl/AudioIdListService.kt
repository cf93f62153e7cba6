/*
 * Answers requests for a device's audio file ID list. It refuses early with a failure response
 * when the device's audio-play module version is 2 or lower. Otherwise it puts the device ID into
 * a Bundle and passes it, with the MQTT proxy and the callback, to a query handler shared through
 * HandlerRegistry.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.control.service.impl

import android.os.Bundle
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.ui.cache.HandlerRegistry
import com.ralbetec.mqtt.pen.MqttProxy
import app.device.files.DeviceFileCache
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.branorio.AudioDownloadQuery

class AudioIdListService(
    private var mqttProxy: MqttProxy?,
    private var deviceId: String?
) {
    private val playbackStateLazy = lazy {
        HandlerRegistry.instance
            .getHandlers()
            .filterIsInstance<DeviceFileCache>()
            .firstOrNull() ?: DeviceFileCache().also {
            HandlerRegistry.instance.register(it)
        }
    }
    private val playbackState by playbackStateLazy

    /**
     * Resolved on first use: an AudioDownloadQuery already in the registry is reused, otherwise a
     * new one is registered, so later lookups share the same instance.
     */
    private val requestSenderLazy = lazy {
        HandlerRegistry.instance
            .getHandlers()
            .filterIsInstance<AudioDownloadQuery>()
            .firstOrNull() ?: AudioDownloadQuery().also {
            HandlerRegistry.instance.register(it)
        }
    }
    private val requestSender by requestSenderLazy

    private val audioPlayVersion: Int
        get() = ModuleControlManager.instance.getDeviceModuleVersion(
            deviceId,
            ModuleType.AUDIO_PLAY
        ) // 获取播放控制模块等级版本号

    private val isLegacyVersion: Boolean
        get() = audioPlayVersion <= 2 // 检查是否为旧版本 (版本 <= 2 时不支持）

    /**
     * 请求音频文件 ID 列表
     */
    fun requestAudioIdList(
        callback: ((BaseResponse<ArrayList<Long>?>) -> Unit)?,
    ) {
        if (isLegacyVersion) {
            callback?.invoke(BaseResponse.of("fail", "版本不支持", null))
            return
        }
        val params = Bundle().apply {
            putString("key_device_id", deviceId)
        }
        // The cast lets a callback typed for ArrayList<Long>? go to a query that accepts any
        // BaseResponse, so the sender has to deliver that data type.
        @Suppress("UNCHECKED_CAST")
        requestSender.query(mqttProxy, params, callback as ((BaseResponse<*>) -> Unit)?)
    }
}
