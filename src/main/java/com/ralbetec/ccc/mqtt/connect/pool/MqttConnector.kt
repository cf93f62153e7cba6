/*
 * Wraps one MQTT client per connection ID and relays its events to the binder callbacks held by
 * ConnectService. The client is built on first access and wired to two listener objects:
 * connection events (failure, loss, connect) are broadcast to connectCallbacks, and raw or
 * delivered messages go to messageCallbacks, each tagged with connectId. connect() starts the
 * session once, using a config whose getters read ConnectParam each time they are called. Every
 * broadcast follows the same steps: begin, notify each item while catching that item's exception,
 * then finish.
 */
package com.ralbetec.ccc.mqtt.connect.pool

import android.content.Context
import app.mqtt.ConnectionListener
import app.mqtt.MessageListener
import app.mqtt.MessageUtils
import app.mqtt.MqttClient
import app.mqtt.MqttConfig
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.mqtt.connect.ConnectParam
import com.ralbetec.ccc.mqtt.connect.ConnectService
import logging.Logger2
import org.eclipse.paho.client.mqttv3.MqttException

class MqttConnector(
    private val context: Context,
    private val connectId: String,
    private val connectService: ConnectService,
    private val connectParam: ConnectParam,
    private val debug: Boolean
) {

    /**
     * Lazy, so callback and messageListener (declared below) are already initialized when the
     * client is first built; reading client before construction finishes would register them
     * uninitialized.
     */
    val client: MqttClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MqttClient(context, debug).apply {
            addConnectionListener(callback)
            addMessageListener(messageListener)
        }
    }

    private val callback = object : ConnectionListener {
        override fun onFailure(cause: Throwable?) {
            Logger2.forTag("").info("")

            // Once the service binder is gone the event is dropped and no broadcast is started.
            if (!connectService.isBinderAlive2()) {
                return
            }
            // Only MqttException carries a reason code; any other cause, including a null one, is
            // reported as -1.
            val code = when (cause) {
                is MqttException -> cause.reasonCode
                else -> -1
            }
            val msg = cause?.message
            connectService.run {
                // beginBroadcast returns the item count and must be matched by the finishBroadcast
                // after the loop, which is why each item's call catches its own exception instead
                // of letting it escape.
                for (i in 0 until connectCallbacks.beginBroadcast()) {
                    try {
                        connectCallbacks.getBroadcastItem(i)?.onError(connectId, code, msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                connectCallbacks.finishBroadcast()
            }
        }

        override fun onConnectionLost(status: Throwable?) {
            Logger2.forTag("").info("")

            if (!connectService.isBinderAlive2()) {
                return
            }
            val code = when (status) {
                is MqttException -> status.reasonCode
                else -> -1
            }
            val msg = status?.message + status?.toString()
            connectService.run {
                for (i in 0 until connectCallbacks.beginBroadcast()) {
                    try {
                        // A lost connection is reported through onStatus, while onFailure uses
                        // onError.
                        connectCallbacks.getBroadcastItem(i)?.onStatus(connectId, code, msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                connectCallbacks.finishBroadcast()
            }
        }

        override fun onConnected() {
            Logger2.forTag("").info("")

            if (!connectService.isBinderAlive2()) {
                return
            }

            connectService.run {
                for (i in 0 until connectCallbacks.beginBroadcast()) {
                    try {
                        connectCallbacks.getBroadcastItem(i)?.onConnected(connectId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                connectCallbacks.finishBroadcast()
            }
        }
    }

    private val messageListener = object : MessageListener {
        override fun listenTopics(): List<String>? {
            // The topic list is derived by MessageUtils from this listener object.
            return MessageUtils.listEvents(this)
        }

        override fun onMessageArrived(topic: String, messageId: Long, payload: Payload) {
        }

        override fun onRawMessageArrived(
            targetTopic: String?,
            topics: String?,
            messageId: Long,
            payload: String?
        ) {
            // This four-argument variant is handed to MessageUtils along with this listener
            // instead of being broadcast directly.
            MessageUtils.dispatchRawMessage(this, targetTopic, topics, messageId, payload)
        }

        override fun listenEvents(): List<String>? {
            return null
        }

        override fun onMessageDelivery(topic: Array<out String>?, byteArray: ByteArray?, messageId: Long) {
            // The delivered bytes are decoded as UTF-8 for the string-based onBatchMessage; a null
            // body sends nothing, while a null topic array is passed through as is.
            if (byteArray == null) return

            connectService.run {
                for (i in 0 until messageCallbacks.beginBroadcast()) {
                    try {
                        messageCallbacks.getBroadcastItem(i)?.onBatchMessage(connectId, topic, messageId, byteArray.toString(Charsets.UTF_8))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                messageCallbacks.finishBroadcast()
            }
        }

        override fun onRawMessageArrived(topics: String?, messageId: Long, payload: String?) {
            connectService.run {
                // This return leaves onRawMessageArrived before beginBroadcast, so no unmatched
                // finishBroadcast occurs; messages without a topic or payload are dropped.
                if (topics == null || payload == null) return
                for (i in 0 until messageCallbacks.beginBroadcast()) {
                    try {
                        messageCallbacks.getBroadcastItem(i)?.onMessage(connectId, topics, messageId, payload)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                messageCallbacks.finishBroadcast()
            }
        }
    }

    fun connect() {
        // Repeated calls do nothing once the client reports it has been created.
        if (client.isClientCreated()) {
            return
        }
        client.connect(connectId, object : MqttConfig {
            override fun getServerUri(): String = connectParam.uri
            override fun getClientId(): String = connectParam.clientID
            override fun getKeepAlive(): Int = connectParam.port
            // Each session is requested as clean, so the broker keeps no subscriptions or queued
            // messages from earlier sessions under this client ID.
            override fun isCleanSession(): Boolean = true
            override fun getPassword(): CharArray = connectParam.password.toCharArray()
            override fun getUserName(): String = connectParam.userName
        })
    }
}
