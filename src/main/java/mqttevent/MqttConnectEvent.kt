package mqttevent

import com.ralbetec.ccc.core.eventbus.event.mqtt.BranoRio

/**
 * Posted on the EventBus when the MQTT connection of an instance (its connectID) changes state.
 */
data class MqttConnectEvent(val state: BranoRio, val instanceId: String)
