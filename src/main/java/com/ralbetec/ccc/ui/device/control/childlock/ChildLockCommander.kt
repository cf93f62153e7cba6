/*
 * Publishes the child-lock on/off command to a device over MQTT through one lazily created,
 * synchronized instance. A null id, or an id with no group in PenConfigStore, is dropped silently.
 * Otherwise the code builds an event payload, starts the idle timer and then sends the payload.
 */
package com.ralbetec.ccc.ui.device.control.childlock

import app.device2.TimeUtils2
import app.mqtt.manager.MqttManager
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.device.control.MqttProxyHolder
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.ChildLockReq

class ChildLockCommander private constructor() : MqttProxyHolder() {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ChildLockCommander()
        }
    }

    /**
     * 控制 - 童锁开启关闭
     */
    fun sendChildLock(
        deviceId: String?,
        childLock: Boolean,
    ) {
        if (deviceId == null)
            return
        if (!PenConfigStore.hasGroup(deviceId))
            return
        val param = ChildLockReq(childLock)
        // The payload's device id comes from MqttManager rather than from the deviceId passed to
        // publish, and the app id is the current timestamp as text.
        val builder = Payload.EventBuilder<ChildLockReq>()
            .setEventID("CTR_CHILDLOCK_SWITCH")
            .withDeviceID(MqttManager.getInstance().getDeviceId())
            .setParam(param)
            .setAppID(TimeUtils2.getTimestamp().toString())

        IdleTimer.getInstance().start()
        mqttProxy.publish(deviceId, 0, builder.build(), null)
    }
}
