/*
 * Forwards MQTT messages and device online state to the hosting page as events. registerListeners
 * adds this object to the MQTT client's callbacks, adds the device-state listener to the
 * repository and observes the host lifecycle. At ON_DESTROY the first two registrations are
 * removed again. Raw messages carrying a topic and payload become "Story.MQTT_ON_MESSAGE" events;
 * the four-argument raw and delivery callbacks are passed to MessageUtils.
 */
package com.ralbetec.jalnoren.story.hybridapp.feature.mqtt

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.mqtt.pen.param.DeviceInfoOffline
import devicestate.DeviceStateDepository
import devicestate.DeviceStateListenerAdapter
import app.json.toJson as jsonObjectOf
import app.mqtt.manager.MqttManager
import app.mqtt.MessageListener
import app.mqtt.MessageUtils
import host.PageHost

class MQTTFeature(val host: PageHost, private val events: List<String>? = null) :
    MessageListener, LifecycleEventObserver {

    /**
     * Turns online into onlineStatus 1 and offline into 2 for the page, and drops callbacks whose
     * deviceId is null.
     */
    private val listener = object : DeviceStateListenerAdapter() {
        override fun onOnline(deviceId: String?, code: Int) {
            deviceId ?: return
            host.sendEventAsync(
                "Story.MQTT_ONLINE_STATUS_CHANGED",
                jsonObjectOf("deviceID" to deviceId, "onlineStatus" to 1)
            )
        }

        override fun onOffline(deviceId: String?, deviceInfoOffline: DeviceInfoOffline?, code: Int) {
            deviceId ?: return
            host.sendEventAsync(
                "Story.MQTT_ONLINE_STATUS_CHANGED",
                jsonObjectOf("deviceID" to deviceId, "onlineStatus" to 2)
            )
        }
    }

    /**
     * The lifecycle observer added here is what later triggers unregisterListeners; without it
     * both callbacks would stay registered after the page is gone.
     */
    fun registerListeners() {
        MqttManager.getInstance().client.addMessageCallback(this)
        DeviceStateDepository.getInstance().addListener(listener)
        host.lifecycle.addObserver(this)
    }

    /**
     * Returns the list given to the constructor, null by default.
     */
    override fun listenEvents() = events

    /**
     * The topic list is worked out by MessageUtils from this listener.
     */
    override fun listenTopics(): List<String>? = MessageUtils.listEvents(this)

    /**
     * Not sent to the page directly; MessageUtils handles the raw message.
     */
    override fun onRawMessageArrived(msg: String?, topic: String?, messageId: Long, payload: String?) {
        MessageUtils.dispatchRawMessage(this, msg, topic, messageId, payload)
    }

    override fun onMessageDelivery(topics: Array<String>?, msg: ByteArray?, messageId: Long) {
        MessageUtils.notifyMessageDelivery(this, topics, msg, messageId)
    }

    // Only raw messages are forwarded to the page.
    override fun onMessageArrived(topic: String?, time: Long, payload: Payload?) {

    }

    /**
     * Messages with a null topic or payload are dropped; otherwise the page gets, for example,
     * {"topic": t, "message": p}.
     */
    override fun onRawMessageArrived(topic: String?, time: Long, payload: String?) {
        topic ?: return
        payload ?: return
        host.sendEventAsync(
            "Story.MQTT_ON_MESSAGE",
            jsonObjectOf("topic" to topic, "message" to payload)
        )
    }

    /**
     * Only ON_DESTROY is acted on; all other lifecycle events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            unregisterListeners()
        }
    }

    private fun unregisterListeners() {
        MqttManager.getInstance().client.removeMessageCallback(this)
        DeviceStateDepository.getInstance().removeListener(listener)
    }
}
