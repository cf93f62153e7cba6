/*
 * Bound Android service whose IMQTTAbility binder lets other processes run MQTT connections
 * through it. Each connect call with a non-empty, new connection ID creates an MqttConnector,
 * starts it and stores it in a concurrent map under that ID. Subscribe, unsubscribe, publish and
 * isSubscribed look the connector up by ID and forward to its client; an empty or unknown ID makes
 * them do nothing or answer false. So connect must come first for the other calls to have any
 * effect. Each connector is given this service, and the two callback lists are public fields.
 */
package com.ralbetec.ccc.mqtt.connect

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteCallbackList
import android.text.TextUtils
import app.mqtt.IConnectCallback2
import app.mqtt.IMQTTAbility
import app.mqtt.IMessageCallback
import com.ralbetec.android.util.ProcessUtils
import com.ralbetec.ccc.mqtt.connect.pool.MqttConnector
import logging.Logger2
import java.util.concurrent.ConcurrentHashMap

class ConnectService : Service() {
    private val TAG = "ConnectService"

    /**
     * RemoteCallbackList holds remote binder callbacks and drops an entry when its client process
     * dies.
     */
    val connectCallbacks = RemoteCallbackList<IConnectCallback2>()
    val messageCallbacks = RemoteCallbackList<IMessageCallback>()
    /**
     * Keyed by connection ID; entries are added in connect and never removed in this class.
     */
    private val connections = ConcurrentHashMap<String, MqttConnector>()

    private val binder = object : IMQTTAbility.Stub() {
        override fun connect(
            connectID: String,
            uri: String,
            clientID: String,
            port: Int,
            userName: String,
            password: String
        ) {
            if (TextUtils.isEmpty(connectID)) return
            Logger2.debug(ProcessUtils.getCurrentProcessName() + "")
            // Only the first connect for an ID creates a connector; a repeat call with the same ID
            // is ignored, even if its broker settings differ.
            if (connections[connectID] == null) {
                MqttConnector(
                    context = this@ConnectService,
                    connectId = connectID,
                    connectService = this@ConnectService,
                    connectParam = ConnectParam(uri, clientID, port, userName, password),
                    debug = false
                ).apply {
                    // The connector is started before it is stored, so if connect throws, nothing
                    // is put in the map.
                    this.connect()
                    connections[connectID] = this
                }
            }
        }

        override fun subscribe(connectID: String, topics: Array<out String>, qos: Int) {
            if (TextUtils.isEmpty(connectID)) return
            findConnection(connectID)?.client?.subscribe(qos, topics)
        }

        override fun unsubscribe(connectID: String, topics: Array<out String>) {
            if (TextUtils.isEmpty(connectID)) return
            findConnection(connectID)?.client?.unsubscribe(topics)
        }

        override fun publish(connectID: String, topic: String, qos: Int, message: String) {
            if (TextUtils.isEmpty(connectID)) return
            findConnection(connectID)?.client?.publish(topic, message, qos)
        }

        override fun registerConnectCallback(connectCallback: IConnectCallback2) {
            connectCallbacks.register(connectCallback)
        }

        override fun registerMessageCallback(messageCallback: IMessageCallback) {
            messageCallbacks.register(messageCallback)
        }

        // The connectID is not read: the service stops itself and the whole process exits, which
        // ends every connection.
        override fun disconnect(connectID: String) {
            stopSelf()
            System.exit(0)
        }

        // True as soon as any connector has been stored, whatever its broker state.
        override fun isConnected(): Boolean {
            return connections.isNotEmpty()
        }

        // Answers from the connector's client isConnected flag; false for an empty or unknown ID
        // or a null client.
        override fun isSubscribed(connectID: String): Boolean {
            return if (TextUtils.isEmpty(connectID)) false else findConnection(connectID)?.client?.isConnected
                ?: false
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        Logger2.tag(TAG).log("")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Logger2.tag(TAG).log("")
    }

    override fun onDestroy() {
        Logger2.tag(TAG).log("")
        super.onDestroy()
    }

    private fun findConnection(connectID: String?): MqttConnector? {
        return connections[connectID]
    }

    /**
     * Reports whether this service's own binder object is still alive.
     */
    fun isBinderAlive2() = binder.asBinder().isBinderAlive
}
