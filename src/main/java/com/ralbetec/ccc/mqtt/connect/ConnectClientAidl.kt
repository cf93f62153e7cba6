/*
 * Binds to the in-app ConnectService over AIDL and forwards MQTT connect, disconnect, subscribe,
 * publish and unsubscribe calls to it, keyed by a deviceID that is mapped to a cached
 * MqttConfigEntity. connect runs on an IO coroutine under a mutex: it starts and binds the
 * service, blocks up to bindTimeout on bindQueue until onServiceConnected offers true, then asks
 * the remote side to connect. If binding throws SecurityException, a wakeup activity is launched
 * with a random token, and a later ACTION_MQTT_WAKE_UP broadcast carrying that token retries the
 * bind. Remote connection and message callbacks arrive on binder threads and are reposted to the
 * main thread for the registered listeners.
 */
package com.ralbetec.ccc.mqtt.connect

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import app.mqtt.ConnectCallback
import app.mqtt.IConnectCallback2
import app.mqtt.IMQTTAbility
import app.mqtt.IMessageCallback
import app.mqtt.MessageListener
import app.keys.JsonUtils
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.util.ProcessUtils
import com.ralbetec.ccc.mqtt.MQTTWakeupActivity
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.mqtt.base.UuidUtils
import com.ralbetec.ccc.mqtt.bean.MqttConfigEntity
import errors.IgnorableException
import logging.Logger2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.eclipse.paho.client.mqttv3.MqttException

/**
 * 通过 aidl 绑定 ConnectService，转发 MQTT 的连接、订阅、发布以及消息回调
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
internal class ConnectClientAidl(ctx: Context) : ServiceConnection, IConnectClient {
    private val tag = "ConnectClientAidl"
    private var connectListener: ConnectStateListener? = null
    /**
     * Copy-on-write lists, so the main-thread forEach loops iterate a snapshot while other threads
     * add or remove listeners.
     */
    private val connectCallbacks = CopyOnWriteArrayList<ConnectCallback>()
    private val messageCallbacks = CopyOnWriteArrayList<MessageListener>()
    private var remoteService: IMQTTAbility? = null
    private val deathRecipient = DeathRecipient()
    private var serviceBound: Boolean = false
    private val mainHandler = Handler(Looper.getMainLooper())
    private val appContext = ctx.applicationContext
    /**
     * Maps deviceID to its config; several deviceIDs may point at configs with the same connectID
     * (see canConnect).
     */
    private val mqttConfigCache = ConcurrentHashMap<String, MqttConfigEntity>()
    private val remoteCallback = RemoteCallback()
    private val eventCallback = EventCallback()
    /**
     * SupervisorJob keeps one failed connect coroutine from cancelling later ones.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    private val mutex by lazy { Mutex() }
    /**
     * Non-null only while a wakeup-activity retry is pending; bindService clears it after a bind
     * call that does not throw.
     */
    private var wakeupToken: String? = null
    /**
     * Capacity 1 handoff between onServiceConnected (producer) and the waiting connect coroutine
     * (consumer).
     */
    private val bindQueue = LinkedBlockingQueue<Boolean>(1)
    private val bindTimeout = 10_000L

    init {
        try {
            appContext.registerReceiver(object :  BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    Logger2.tag(tag).info("收到广播：$intent")
                    // Missing extras become empty strings, which retryBindWithToken ignores for
                    // connectID and which cannot match the pending token.
                    val connectID = intent?.getStringExtra("EXTRA_CONNECT_ID") ?: ""
                    val token = intent?.getStringExtra("EXTRA_TOKEN") ?: ""
                    retryBindWithToken(connectID, token)
                }
            }, IntentFilter("ACTION_MQTT_WAKE_UP"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun connectRemote(
        deviceID: String,
        config: MqttConfigEntity
    ) {
        try {
            // Already subscribed for this device's connectID: report success without a new remote
            // connect.
            if (isConnected(deviceID)) {
                notifyConnected(config.connectID)
            } else {
                Logger2.tag(tag).info("开始连接MQTT")
                remoteService?.connect(
                    config.connectID,
                    config.uri,
                    config.clientId,
                    config.port,
                    config.userName,
                    config.password
                )
            }
        } catch (e: RemoteException) {
            // Not forced, so the failure is only reported while remoteService is still set.
            notifyConnectFailed(config.connectID, IgnorableException("Connect failed", e))
            Logger2.tag(tag).error("连接MQTT异常: ${e.message}")
            e.printStackTrace()
        }
    }

    private inner class RemoteCallback : IConnectCallback2.Stub() {
        override fun onError(connectID: String, errorCode: Int, cause: String?) {
            // 回调到 Main Thread
            notifyConnectFailed(connectID, MqttException(errorCode, IgnorableException(cause)))
        }

        override fun onConnected(connectID: String) {
            // 回调到 Main Thread
            notifyConnected(connectID)
        }

        override fun onStatus(connectID: String, clientState: Int, cause: String?) {
            // 回调到 Main Thread
            val cause2 = cause?.let {
                MqttException(
                    clientState, IgnorableException(it)
                )
            }
            notifyDisconnected(connectID, cause2)
        }
    }

    private inner class EventCallback : IMessageCallback.Stub() {

        override fun onMessage(connectID: String, topic: String, qos: Long, message: String) {
            // System topics skip JSON parsing and go to the four-argument raw callback of every
            // listener, with no event filtering.
            if (topic.startsWith("\$SYS/")) {
                // 回调到 Main Thread
                mainHandler.post {
                    messageCallbacks.forEach {
                        it.onRawMessageArrived(
                            connectID,
                            topic, qos, message
                        )
                    }
                }
                return
            }
            // Parsed once per message on the binder thread; a payload that cannot be parsed still
            // reaches unfiltered listeners as a raw message.
            val payload = JsonUtils.fromJson<Payload>(message, object : TypeToken<Payload>() {}.getType())
            // 回调到 Main Thread
            mainHandler.post {
                messageCallbacks.forEach { messageCallback ->
                    // 如果指定了需要监听的事件, 判断是否为需要监听的事件
                    var matched = true
                    // A listener with a non-null event list only receives messages whose payload
                    // holds at least one matching eventID. Example: listenEvents ["a"] and events
                    // with IDs null, "b", "a": null is skipped, "b" sets matched false, "a" sets
                    // true and breaks. A null payload or null data leaves matched false.
                    messageCallback.listenEvents()?.let { eventIDs ->
                        matched = false
                        val events = payload?.data
                        if (events != null) {
                            for (event in events) {
                                if (event.eventID.isNullOrEmpty()) continue
                                matched = eventIDs.contains(event.eventID)
                                if (matched) break
                            }
                        }
                    }
                    if (matched) {
                        // MQTT 原始消息
                        messageCallback.onRawMessageArrived(topic, qos, message)
                        // 消息
                        if (payload != null) {
                            messageCallback.onMessageArrived(topic, qos, payload)
                        }
                    }
                }
            }
        }

        /**
         * Batch messages are not filtered; the string body is handed to each listener as bytes
         * together with its topics and messageID.
         */
        override fun onBatchMessage(
            connectID: String,
            topics: Array<out String>?,
            messageID: Long,
            messages: String
        ) {
            // 回调到 Main Thread
            mainHandler.post {
                messageCallbacks.forEach { messageCallback ->
                    /**
                     * @param topics: 消息的topic
                     * @param message: 消息体
                     * @param messageID: 消息的messageID
                     */
                    messageCallback.onMessageDelivery(
                        topics,
                        messages.toByteArray(),
                        messageID
                    )
                }
            }
        }
    }

    override fun connect(deviceID: String, mqttConfig: MqttConfigEntity) {
        // 启动一个协程执行阻塞操作
        scope.launch {
            // The mutex serialises connect calls so one coroutine's clear, bind and poll cannot
            // interleave with another's.
            mutex.withLock {
                // Drops a stale true left by an earlier bind so the poll below waits for this
                // attempt.
                bindQueue.clear();
                mqttConfigCache[deviceID] = mqttConfig
                if (!serviceBound) {
                    // bindService returning true only means the bind was requested or the wakeup
                    // activity started; the real result arrives through onServiceConnected.
                    if (bindService(mqttConfig.connectID)) {
                        try {
                            // Blocks this IO thread for at most 10 seconds; null means timeout.
                            // Forced failure because remoteService is still null here.
                            val success = bindQueue.poll(bindTimeout, TimeUnit.MILLISECONDS)
                            if (success == true) {
                                connectRemote(deviceID, mqttConfig)
                            } else {
                                notifyConnectFailed(mqttConfig.connectID, IgnorableException("绑定aidl服务超时"), true)
                                Logger2.tag(tag).info("绑定aidl服务超时")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            notifyConnectFailed(mqttConfig.connectID, IgnorableException("绑定aidl服务超时"), true)
                            Logger2.tag(tag).info("绑定aidl服务异常:$e")
                        }
                    }
                } else {
                    connectRemote(deviceID, mqttConfig)
                }
            }
        }
    }

    /**
     * 已有相同 connectID 的连接时，把 deviceID 关联到该连接上
     */
    override fun canConnect(deviceID: String, mqttConfig: MqttConfigEntity): Boolean {
        // false if this deviceID already has a config. Otherwise, if any cached config shares
        // mqttConfig.connectID, the device is attached to that connection and true is returned;
        // e.g. device B with the connectID already used by device A returns true and caches B.
        if (mqttConfigCache.containsKey(deviceID)) {
            return false
        }
        val entry = mqttConfigCache.entries.toList().firstOrNull { it.value.connectID == mqttConfig.connectID }
        if (entry != null) {
            mqttConfigCache[deviceID] = mqttConfig
            return true
        }
        return false
    }

    override fun disconnect(deviceID: String) {
        // An unknown deviceID yields an empty connectID, which disconnect2 ignores after logging.
        disconnect2(mqttConfigCache[deviceID]?.connectID ?: "")
    }

    /**
     * 收到唤醒广播之后，重试绑定服务
     */
    private fun retryBindWithToken(connectID: String, token: String) {
        // Ignores broadcasts once bound and any whose token differs from the one sent to the
        // wakeup activity.
        if(serviceBound) return
        if (wakeupToken != null && wakeupToken == token) {
            if(connectID.isNotEmpty()){
                bindService(connectID)
            }
        }
    }

    private fun notifyDisconnected(connectID: String, cause: Throwable?) {
        // 回调到 Main Thread
        mainHandler.post { connectCallbacks.forEach { it.onConnectionLost(connectID, cause) } }
    }

    private fun notifyConnected(connectID: String) {
        // Dropped when no service is attached, e.g. after binderDied.
        if(remoteService == null) return
        // 回调到 Main Thread
        mainHandler.post { connectCallbacks.forEach { it.onConnected(connectID) } }
    }

    /**
     * aidl 服务建立连接
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // A null binder leaves serviceBound false, so a waiting connect times out.
        if (service == null) return
        try {
            Logger2.tag(tag).info("${ProcessUtils.getCurrentProcessName()} 绑定aidl服务成功")
            val ability = IMQTTAbility.Stub.asInterface(service)
            ability?.let {
                // Callbacks and the death link are registered before remoteService is published
                // and bindQueue is signalled, so remote events after a connect have a receiver.
                ability.registerConnectCallback(remoteCallback)
                ability.registerMessageCallback(eventCallback)
                ability.asBinder().linkToDeath(deathRecipient, 0)
            }
            remoteService = ability
            serviceBound = true
            connectListener?.onDisconnected()
            bindQueue.offer(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * aidl 服务断开连接, 服务器断开才会调用, 客户端断开不会回调
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        Logger2.tag(tag).info("${ProcessUtils.getCurrentProcessName()} 解绑aidl服务成功")
        // The service-side callbacks are not unregistered here; only the local references are
        // cleared.
        serviceBound = false
        connectListener?.onConnected()
        remoteService = null
    }

    private inner class DeathRecipient : IBinder.DeathRecipient {
        // Binder died
        override fun binderDied() {
            // Clears bound state so the next connect starts and binds the service again.
            serviceBound = false
            Logger2.tag(tag).info("${ProcessUtils.getCurrentProcessName()} aidl服务死掉啦")
            remoteService?.let {
                // 注销 DeathRecipient
                it.asBinder()?.unlinkToDeath(this, 0)
            }
            remoteService = null
        }
    }

    override fun addMessageCallback(messageCallback: MessageListener) {
        // Duplicate registrations are ignored, so a listener is notified at most once per event.
        if (!messageCallbacks.contains(messageCallback)) {
            messageCallbacks.add(messageCallback)
        }
    }

    /**
     * 移除mqtt消息回调监听
     */
    override fun removeMessageCallback(messageCallback: MessageListener) {
        messageCallbacks.remove(messageCallback)
    }

    /**
     * 控制 mqtt 的连接、断开回调监听
     */
    override fun addConnectCallback(connectCallback: ConnectCallback) {
        if (!connectCallbacks.contains(connectCallback)) {
            connectCallbacks.add(connectCallback)
        }
    }

    /**
     * 控制 mqtt 的连接、断开回调监听
     */
    override fun removeConnectCallback(connectCallback: ConnectCallback) {
        connectCallbacks.remove(connectCallback)
    }

    /**
     * 判断 mqtt 是否已经连接到服务器中
     */
    override fun isConnected(deviceID: String): Boolean {
        return try {
            // Asks the remote side for its subscription state; no service or a RemoteException
            // counts as not connected.
            remoteService?.isSubscribed(mqttConfigCache[deviceID]?.connectID ?: "") ?: false
        } catch (e: RemoteException) {
            Logger2.tag(tag).error("isConnected error: ${e.message}")
            false
        }
    }

    /**
     * 判断当前服务是否已经绑定
     */
    override fun isServiceBound(): Boolean =
        try {
            // Reports the remote client state rather than the local serviceBound flag.
            remoteService?.isConnected() ?: false
        } catch (e: RemoteException) {
            false
        }

    /**
     * 释放服务
     */
    override fun release() {
        if (!this.isServiceBound()) {
            return
        }
        // Keys are deviceIDs; disconnecting any one unbinds the service and clears the whole
        // cache.
        val tmpConnectID = mqttConfigCache.keys.firstOrNull()
        if (tmpConnectID != null) {
            disconnect(tmpConnectID)
        }
    }

    override fun publish(deviceID: String, topic: String, qos: Int, message: String) {
        try {
            // With no service the call does nothing; an unknown deviceID sends an empty connectID.
            remoteService?.publish(mqttConfigCache[deviceID]?.connectID ?: "", topic, qos, message)
        } catch (e: RemoteException) {
            Logger2.tag(tag).error("publishMessage error: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun subscribe(deviceID: String, topics: Array<out String>, qos: Int) {
        try {
            remoteService?.subscribe(mqttConfigCache[deviceID]?.connectID ?: "", topics, qos)
        } catch (e: RemoteException) {
            Logger2.tag(tag).error("subscribe error: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun unsubscribe(deviceID: String, topics: Array<out String>) {
        try {
            remoteService?.unsubscribe(mqttConfigCache[deviceID]?.connectID ?: "", topics)
        } catch (e: RemoteException) {
            Logger2.tag(tag).error("unSubscribe error: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 绑定到 MQTT 服务
     */
    @Suppress("BooleanMethodIsAlwaysInverted")
    fun bindService(connectID: String): Boolean {
        var res = true
        try {
            Logger2.tag(tag).info("开始绑定aidl服务")
            val intent = Intent()
            intent.setClass(appContext, ConnectService::class.java)
            // Explicit component in the app's own package; startService before binding keeps the
            // service running independently of the binding.
            intent.setPackage(appContext.packageName)
            val componentName = appContext.startService(intent)
            Logger2.tag(tag).info("启动服务：${componentName}")
            appContext.bindService(intent, this, Context.BIND_AUTO_CREATE)
            wakeupToken = null
        } catch (e: Exception) {
            // Only the first SecurityException starts the wakeup path; a second one while a token
            // is pending falls to the generic failure below.
            if (e is SecurityException && wakeupToken == null) {
                Logger2.tag(tag).error("开始绑定aidl服务异常: ${e.message}" + ",通过启动唤醒界面来拉起服务")
                // Fresh token per attempt, so only a broadcast answering this wakeup can trigger
                // retryBindWithToken.
                wakeupToken = UuidUtils.randomUuidNoDashes()
                res = startWakeupActivity(connectID)
                if (!res) notifyConnectFailed(connectID, e, true)
            } else {
                res = false
                Logger2.tag(tag).error("开始绑定aidl服务异常: ${e.message}")
                notifyConnectFailed(connectID, e, true)
            }
        }
        return res
    }

    /**
     * 通知建立连接失败
     */
    private fun notifyConnectFailed(connectID: String, e: Throwable, force: Boolean = false) {
        // force is needed for bind failures, where remoteService is null and the callback would
        // otherwise be dropped.
        if(force || remoteService!=null) {
            // 回调到 Main Thread
            mainHandler.post {
                connectCallbacks.forEach { it.onConnectFailed(connectID, e) }
            }
        }

    }

    /**
     * 取消绑定 MQTT 服务
     */
    fun disconnect2(connectID: String) {
        Logger2.tag(tag).info("断开连接：[$connectID]")
        // Empty connectID returns before anything is unbound or notified.
        if(TextUtils.isEmpty(connectID)) return
        // Unbinding does not null remoteService (onServiceDisconnected is not called for a client
        // unbind), so the remote disconnect below can still be sent.
        unbindServiceSafely()
        try {
            remoteService?.disconnect(connectID)
        } catch (e: RemoteException) {
            Logger2.tag(tag).error("disconnect error: ${e.message}")
            e.printStackTrace()
        }
        // Listeners get onConnectionLost with a null cause whether or not the remote call
        // succeeded.
        notifyDisconnected(connectID, null)
    }

    /**
     * 安全地取消绑定MQTT服务
     */
    fun unbindServiceSafely() {
        try {
            appContext.unbindService(this)
        } catch (e: Exception) {
            Logger2.tag(tag).error("unbind error: ${e.message}")
        }finally {
            // Runs even when unbindService throws, so every deviceID mapping is removed on any
            // disconnect.
            mqttConfigCache.clear()
        }
    }

    private fun startWakeupActivity(connectID: String) : Boolean {
        try {
            val intent = Intent(appContext, MQTTWakeupActivity::class.java).apply {
                // NEW_TASK is needed because the activity is started from the application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                putExtra("EXTRA_CONNECT_ID", connectID)
                // The activity receives the connectID and token so a broadcast back can be matched
                // in retryBindWithToken.
                putExtra("EXTRA_TOKEN", wakeupToken)
            }
            appContext.startActivity(intent)
            return true
        } catch (e : Exception) {
            e.printStackTrace()
            return false
        }
    }
}
