package mqttresult

/**
 * The result of a request sent to a device over MQTT, whose answer is of type T; posted through an
 * MqttLiveData.
 */
open class MqttResult<T>
