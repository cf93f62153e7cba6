/*
 * Asks a device over MQTT for its downloaded audio ids and keeps them in the inherited items list.
 * query stores the callback, and tryStartQuery then either answers at once from cached items,
 * reports failure or in-progress, or lets the request be published. When a result arrives,
 * onResult waits 3 seconds on the main thread, fills items and invokes the stored callback.
 * isQuerying guards against overlapping requests, and responded stops further queries once a reply
 * has come.
 */
package app.branorio

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import logging.Logger2
import app.query.Query
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.mqtt.MqttConnector
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.param.DeviceAudioDownloadResponse
import com.ralbetec.mqtt.pen.param.DeviceEmptyRequest
import com.ralbetec.mqtt.pen.param.FileInfoBuilder

class AudioDownloadQuery : Query<Long, Long>(), MqttProxy.MqttCallback {

    private var callback: ((BaseResponse<*>) -> Unit)? = null
    var responded = false
        private set

    override fun getCacheKey(): String = KEY

    override fun getEventId(): String = "GET_AUDIO_DOWNLOADED"

    fun query(mqttClient: MqttProxy?, args: Bundle, resultCallback: ((BaseResponse<*>) -> Unit)?) {
        Logger2.forTag("panxxx").log("开始查询设备下载信息...")
        // The callback is stored before any early return. A missing device id therefore still
        // replaces the callback, but that callback is then never invoked.
        callback = resultCallback

        val deviceId = args.getString("key_device_id") ?: return

        if (!tryStartQuery(deviceId)) return
        if (mqttClient == null) return

        val device = DeviceInfoCache.findById(deviceId)
        if (device == null || !device.isOnline()) {
            isQuerying = false
            callback?.invoke(BaseResponse.error("fail", ""))
            return
        }

        isQuerying = true
        mqttClient.publish(
            deviceId, 0,
            buildQueryPayload(),
            this
        )
    }

    override fun onResult(msg: Payload?, response: FileInfoBuilder?) {
        Handler(Looper.getMainLooper()).postDelayed({
            Logger2.forTag("panxxx").log("获取设备下载信息...")
            isQuerying = false
            // responded becomes true only when a payload arrived. A null payload reports a timeout
            // and leaves the query able to run again.
            responded = msg != null
            if (msg != null) {
                val downloaded = msg.getFirstParam<DeviceAudioDownloadResponse>().downloaded
                items.addAll(downloaded)
                callback?.invoke(BaseResponse.success(items))
            } else {
                callback?.invoke(BaseResponse.timeout(null))
            }
        }, 3000)
    }

    /**
     * Returns value itself if it appears in items, otherwise 0. For example, items [5, 9] with
     * value 9 gives 9, and value 4 gives 0.
     */
    fun findDownloaded(value: Long): Long {
        var result = 0L

        items.forEach { item ->
            if (item.toLong() == value) {
                result = item.toLong()
                return@forEach
            }
        }

        return result
    }

    private fun tryStartQuery(deviceId: String): Boolean {
        // The cached path is taken whenever items is non-empty or a reply has already come. Only
        // with nothing cached and no reply does the method check the connection and the
        // in-progress flag.
        return if (items.isEmpty() && !responded) {
            if (!MqttConnector.instance.isDeviceConnected(deviceId)) {
                isQuerying = false
                callback?.invoke(BaseResponse.error("fail", ""))
                false
            } else {
                if (isQuerying) {
                    Logger2.forTag("panxxx").log("查询中....")
                    callback?.invoke(BaseResponse.of("inLoading", "", null))
                    return false
                }
                true
            }
        } else {
            isQuerying = false
            callback?.invoke(BaseResponse.success(items))
            false
        }
    }

    private fun buildQueryPayload(): Payload {
        return Payload.EventBuilder<DeviceEmptyRequest>()
            .setEventID("GET_AUDIO_DOWNLOADED")
            .setParam(DeviceEmptyRequest())
            .build()
    }

    companion object {
        private const val KEY = "memory_map_type_download_audio"
    }
}
