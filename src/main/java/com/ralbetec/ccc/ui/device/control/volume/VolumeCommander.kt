/*
 * Sends a volume-change command to one device over MQTT through a lazily created singleton.
 * sendVolumeControl silently drops the request when the device ID is null or PenConfigStore has no
 * group for it. Otherwise it builds a payload carrying the new level, starts the shared IdleTimer,
 * and publishes through the inherited mqttProxy.
 */
package com.ralbetec.ccc.ui.device.control.volume

import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.device.control.MqttProxyHolder
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.ChangeVolRequest
import app.device2.TimeUtils2
import app.mqtt.manager.MqttManager

class VolumeCommander : MqttProxyHolder(){
    fun sendVolumeControl(deviceID : String?, value : Int) {
        if (deviceID == null) return
        if (!PenConfigStore.hasGroup(deviceID)) return

        // The sender ID comes from MqttManager's own device ID, not the target deviceID. The app
        // ID is the current timestamp.
        val evtBuilder = Payload.EventBuilder<ChangeVolRequest>()
            .setEventID("DEVICE_VOLUME_CONTROL")
            .withDeviceID(MqttManager.getInstance().getDeviceId())
            .setParam(ChangeVolRequest(1, value))
            .setAppID(TimeUtils2.getTimestamp().toString())
        IdleTimer.getInstance().start()
        mqttProxy.publish(deviceID, 0, evtBuilder.build(), null)
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creates the instance once, even if getInstance is first called from
         * several threads at the same time.
         */
        private val instance : Lazy<VolumeCommander> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VolumeCommander()
        }

        fun getInstance() : VolumeCommander {
            return instance.value
        }
    }
}
