/*
 * Holds the app device ID, product ID and default QoS level.
 */
package com.ralbetec.mqtt.pen

data class MqttConfig(
    val appDeviceID: String,
    val productID: String,
    val defaultQos: Int
)
