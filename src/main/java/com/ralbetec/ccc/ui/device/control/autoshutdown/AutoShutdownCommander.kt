/*
 * Publishes auto-shutdown requests through the inherited mqttProxy from one lazily created shared
 * instance. The control view calls it with a wheel value, or with -1 to cancel.
 */
package com.ralbetec.ccc.ui.device.control.autoshutdown

import app.device2.TimeUtils2
import app.mqtt.manager.MqttManager
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.device.control.MqttProxyHolder
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.PowerAutoShutdownRequest

/**
 * 自动关机命令发送帮助类
 */
class AutoShutdownCommander : MqttProxyHolder() {

    fun sendAutoShutdown(deviceID: String?, atTheINT: Long) {
        if (deviceID == null) return
        // A device with no group in PenConfigStore gets nothing sent and no error, the same as a
        // null ID.
        if (PenConfigStore.hasGroup(deviceID)) {
            val param = PowerAutoShutdownRequest(
                atTheINT,
            )
            val event = Payload.EventBuilder<PowerAutoShutdownRequest>()
                .setEventID("CTR_POWER_AUTOSHUTDOWN")
                .withDeviceID(MqttManager.getInstance().deviceId)
                .setParam(param)
                .setAppID("${TimeUtils2.currentTime()}")

            // The idle timer starts before each publish. The event names the local MQTT client as
            // sender and uses the current time as app ID.
            IdleTimer.getInstance().start()
            mqttProxy.publish(
                deviceID, 0, event.build(), null,
            )
        }
    }

    companion object {
        private val instanceHolder: Lazy<AutoShutdownCommander> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AutoShutdownCommander() }
        val instance: AutoShutdownCommander by instanceHolder
    }

}
