/*
 * Publishes a light-level command for a device over MQTT through the inherited mqttProxy, and is
 * shared through a single lazily created instance. sendBrightness ignores a null ID and any device
 * that has no group in PenConfigStore. Otherwise it wraps the level in a CTR_LIGHT_LEVEL event,
 * starts IdleTimer, and then publishes.
 */
package com.ralbetec.ccc.ui.device.control.lightmodel

import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.device.control.MqttProxyHolder
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.LightCtrRequest
import app.mqtt.manager.MqttManager
import app.device2.TimeUtils2

/**
 * 发送亮度数据
 */
class LightModelManager : MqttProxyHolder() {

    /**
     * 发送亮度数据
     */
    fun sendBrightness(deviceId: String?, brightness: Int) {
        deviceId ?: return
        if (!PenConfigStore.hasGroup(deviceId)) return
        // 0 关  1 低照度  2 超清
        val param =
            LightCtrRequest().apply {
                level = brightness
            }

        // The payload carries the local MQTT client's device ID, while the message is published to
        // deviceId. The current time, as a string, serves as the app ID.
        val payload = Payload
            .EventBuilder<LightCtrRequest>()
            .setEventID("CTR_LIGHT_LEVEL")
            .withDeviceID(MqttManager.getInstance().deviceId)
            .setParam(param)
            .setAppID(TimeUtils2.now().toString())

        IdleTimer.getInstance().start()
        mqttProxy.publish(deviceId, 0, payload.build(), null)
    }

    companion object {
        // Singleton instance
        val instance: LightModelManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LightModelManager()
        }
    }
}
