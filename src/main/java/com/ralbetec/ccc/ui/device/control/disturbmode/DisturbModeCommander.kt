/*
 * Publishes the CTR_FUMIGATE_AMO on/off command to a device over MQTT through one lazily created,
 * synchronized instance. A null id, or an id with no group in PenConfigStore, is ignored.
 * Otherwise the code fills the parameter, starts the idle timer and sends the payload.
 */
package com.ralbetec.ccc.ui.device.control.disturbmode

import app.device2.TimeUtils2
import app.mqtt.manager.MqttManager
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.device.control.MqttProxyHolder
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.ChangeFumigateAmo

class DisturbModeCommander private constructor() : MqttProxyHolder() {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DisturbModeCommander() }
    }

    /**
     * 控制 - 免打扰模式开关
     */
    fun sendFumigateAmo(
        deviceId: String?,
        amo: Boolean,
    ) {
        if (deviceId == null) return
        if (!PenConfigStore.hasGroup(deviceId)) return

        val param = ChangeFumigateAmo()
        param.fumigateAmo = amo

        // The sender id is taken from MqttManager, not from the deviceId given to publish, and the
        // app id is the current timestamp as text.
        val builder = Payload.EventBuilder<ChangeFumigateAmo>()
            .setEventID("CTR_FUMIGATE_AMO")
            .withDeviceID(MqttManager.getInstance().getDeviceId())
            .setParam(param)
            .setAppID(TimeUtils2.getTimestamp().toString())

        IdleTimer.getInstance().start()
        mqttProxy.publish(deviceId, 0, builder.build(), null)
    }
}
