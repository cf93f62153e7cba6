/*
 * In-process IConnectClient that sends every call to one MqttClient, created lazily. The deviceID
 * parameters are not read, so every ID shares that client. connect adapts an MqttConfigEntity to
 * the MqttConfig interface, and the client is created on first use. Listeners go into two
 * copy-on-write lists that hold each one at most once.
 */
package com.ralbetec.ccc.mqtt.connect

import android.content.Context
import app.mqtt.ConnectCallback
import app.mqtt.MessageListener
import app.mqtt.MqttClient
import app.mqtt.MqttConfig
import com.ralbetec.ccc.mqtt.bean.MqttConfigEntity
import java.util.concurrent.CopyOnWriteArrayList

internal class MqttConnectClient(ctx: Context, isDebug: Boolean = false) : IConnectClient {
    /**
     * Built on first access, so creating this class does not open a client until a method needs
     * it.
     */
    private val client: MqttClient by lazy { MqttClient(ctx, isDebug) }
    private val connectCallbacks = CopyOnWriteArrayList<ConnectCallback>()
    private val messageCallbacks = CopyOnWriteArrayList<MessageListener>()

    /**
     * Always false, whatever the device or config.
     */
    override fun canConnect(deviceID: String, mqttConfig: MqttConfigEntity): Boolean {
        return false
    }

    override fun connect(deviceID: String, mqttConfig: MqttConfigEntity) {
        val config = object : MqttConfig {
            override fun getServerUri(): String {
                return mqttConfig.uri
            }

            override fun getClientId(): String {
                return mqttConfig.clientId
            }

            override fun getUserName(): String {
                return mqttConfig.userName
            }

            // A new char array is built from the password string on each call.
            override fun getPassword(): CharArray {
                return mqttConfig.password.toCharArray()
            }

            // Every connection made here asks for a clean session.
            override fun isCleanSession(): Boolean {
                return true
            }

            override fun getKeepAlive(): Int {
                return mqttConfig.port
            }
        }
        // The client is keyed by the config's connectID, not by the deviceID argument.
        client.connect(mqttConfig.connectID, config)
    }

    /**
     * Disconnects the single shared client, whichever deviceID is passed.
     */
    override fun disconnect(deviceID: String) {
        client.disconnect()
    }

    override fun isConnected(deviceID: String): Boolean {
        return client.isConnected
    }

    override fun subscribe(deviceID: String, topics: Array<out String>, qos: Int) {
        client.subscribe(qos, topics)
    }

    override fun publish(deviceID: String, topic: String, qos: Int, message: String) {
        client.publish(topic, message, qos)
    }

    override fun unsubscribe(deviceID: String, topics: Array<out String>) {
        client.unsubscribe(topics)
    }

    /**
     * Always false, since this client runs in process and binds no service.
     */
    override fun isServiceBound(): Boolean {
        return false
    }

    override fun release() {

    }

    override fun addMessageCallback(messageCallback: MessageListener) {
        // The contains check keeps a listener from being added twice; the copy-on-write list lets
        // it be iterated while other threads add or remove entries.
        if (!messageCallbacks.contains(messageCallback)) {
            messageCallbacks.add(messageCallback)
        }
    }

    override fun addConnectCallback(connectCallback: ConnectCallback) {
        if (!connectCallbacks.contains(connectCallback)) {
            connectCallbacks.add(connectCallback)
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    override fun removeMessageCallback(messageCallback: MessageListener) {
        messageCallbacks.remove(messageCallback)
    }

    override fun removeConnectCallback(connectCallback: ConnectCallback) {
        connectCallbacks.remove(connectCallback)
    }
}
