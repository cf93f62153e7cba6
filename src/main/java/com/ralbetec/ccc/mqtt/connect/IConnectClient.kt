/*
 * Contract for the MQTT clients that ConnectClientFactory hands out. Callers connect a device ID
 * with an MqttConfigEntity, then subscribe, unsubscribe or publish on that ID. They add or remove
 * message and connection listeners and call release when finished. isServiceBound tells whether
 * the implementation works through a bound service.
 */
package com.ralbetec.ccc.mqtt.connect

import app.mqtt.ConnectCallback
import app.mqtt.MessageListener
import com.ralbetec.ccc.mqtt.bean.MqttConfigEntity

interface IConnectClient {
    fun isServiceBound(): Boolean
    fun isConnected(deviceID: String): Boolean
    fun canConnect(deviceID: String, mqttConfig: MqttConfigEntity): Boolean
    fun connect(deviceID: String, mqttConfig: MqttConfigEntity)
    fun disconnect(deviceID: String)

    fun subscribe(deviceID: String, topics: Array<out String>, qos: Int)
    fun unsubscribe(deviceID: String, topics: Array<out String>)
    fun publish(deviceID: String, topic: String, qos: Int, message: String)

    fun addMessageCallback(messageCallback: MessageListener)
    fun addConnectCallback(connectCallback: ConnectCallback)
    fun removeMessageCallback(messageCallback: MessageListener)
    fun removeConnectCallback(connectCallback: ConnectCallback)

    fun release()
}
