package mqttevent

import com.ralbetec.ccc.core.eventbus.event.mqtt.BranoRio

/**
 * Posted when an MQTT connection changes its state; instanceId names the connection (empty when
 * not known).
 */
data class MqttConnectEvent(val state: BranoRio, val instanceId: String)
