/*
 * Keeps one process-wide MQTT connector. It reuses or fetches a per-device config, connects one
 * device at a time, queues the rest, and after a successful connect subscribes other cached
 * devices of the same instance. connectDevice is the entry point and connect hands off to the
 * shared client. The client's callbacks onConnected, onConnectFailed and onConnectionLost clear
 * the connecting flag, set state and post a MqttConnectEvent. Token notices, failure reason code 5
 * and one EOF loss case all go to handleTokenInvalid, which disconnects everything and schedules a
 * reconnect through the main-thread handler.
 */
package com.ralbetec.ccc.ui.mqtt

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import mqttevent.MqttConnectEvent
import app.eventbus.EventBusHelper
import logging.Logger2
import app.mqtt.ConnectCallback
import app.mqtt.MessageListener
import app.mqtt.MessageUtils
import app.mqtt.manager.MqttManager
import com.ralbetec.ccc.ui.mqtt.MqttManager as MqttLazyInstance
import app.pen.PenGroup
import app.pen.PenPermissions
import app.text.substringAfterMarker
import app.text.substringBeforeMarker
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.ccc.core.eventbus.event.mqtt.BranoRio
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.mqtt.bean.MqttConfigEntity
import com.ralbetec.ccc.ui.analytics.AnalyticsSelsariaUi
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.mqtt.pen.api.MqttConfigRepository
import java.io.EOFException
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import org.eclipse.paho.client.mqttv3.MqttException

class MqttConnector private constructor() : ConnectCallback, MessageListener {
    companion object {
        /**
         * Synchronized lazy creation, so the constructor and the callback registration in init run
         * once.
         */
        val instance: MqttConnector by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MqttConnector()
        }
    }

    /**
     * 当前的连接状态
     */
    @Volatile
    private var state = BranoRio.UNKNOWN

    /**
     * 配置缓存
     */
    private val configCache = ConcurrentHashMap<String, MqttConfigEntity>()

    /**
     * 是否主动断开mqtt
     */
    @Volatile
    private var manuallyDisconnected = false

    /**
     * True from the start of connectDevice until a connect callback, a thrown connect or a failed
     * config request; while true, new devices go to pendingDevices instead.
     */
    @Volatile
    private var connecting = false
    private val lazyApi = lazy { MqttConfigRepository() }
    private val api by lazyApi

    /**
     * 当前订阅的topic
     */
    private val subscribedTopics = listOf(
        "$" + "SYS/tokenExpireNotice",
        "$" + "SYS/tokenInvalidNotice"
    )

    /**
     * Devices waiting to connect, in order. The device being connected is added too, and
     * connectNextPending removes entries once they report connected.
     */
    private val pendingDevices = ArrayList<String>()
    /**
     * Set after the first EOF loss is submitted and never cleared here, so that report is sent at
     * most once per connector.
     */
    private var eofReported = false
    /**
     * Connect start time in ms keyed by config.connectID, written by recordConnectStart and
     * consumed by reportConnectDuration.
     */
    private val connectStartTimes = mutableMapOf<String, Long>()
    private val mqttClient
        get() = MqttManager.getInstance().client
    /**
     * Runs on the main looper, so delayed reconnects from scheduleConnect call connectDevice on
     * the main thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        @SuppressLint("MissingPermission")
        override fun handleMessage(msg: Message) {
            if (msg.what == 1003) {
                connectDevice(msg.obj as String)
            }
        }
    }

    init {
        mqttClient.addMessageCallback(this)
        mqttClient.addConnectCallback(this)
    }

    override fun listenEvents(): MutableList<String>? {
        return null
    }

    override fun listenTopics(): List<String> {
        return subscribedTopics
    }

    override fun onMessageArrived(topic: String?, timestamp: Long, payload: Payload?) {
    }

    override fun onMessageDelivery(topics: Array<String>?, data: ByteArray?, timestamp: Long) {
        MessageUtils.notifyMessageDelivery(this, topics, data, timestamp)
    }

    override fun onRawMessageArrived(clientId: String?, timestamp: Long, message: String?) {
        MessageUtils.notifyRawMessage(this, clientId, timestamp, message)
    }

    override fun onRawMessageArrived(
        clientId: String?,
        topic: String?,
        timestamp: Long,
        message: String?
    ) {
        if (message == null || TextUtils.isEmpty(topic) || TextUtils.isEmpty(clientId)) {
            return
        }
        // These are the same two topics as subscribedTopics; writing "$" + "SYS" stops Kotlin from
        // reading $SYS as a string template.
        if (topic == "$" + "SYS/tokenExpireNotice" || topic == "$" + "SYS/tokenInvalidNotice") {
            handleAliCloudMessage(clientId!!, topic, message)
        }
    }

    /**
     * MQTT服务是否已绑定
     */
    val isMqttConnected: Boolean
        get() = mqttClient.isServiceBound()

    /**
     * 处理阿里云的token通知消息
     */
    private fun handleAliCloudMessage(clientId: String, topic: String?, message: String) {
        Logger2.tag("MQTTConnector").warn("message from ali cloud[$clientId:$topic:$message]")
        // Passing true drops the cached config, so the reconnect fetches a new one instead of
        // reusing the rejected token.
        handleTokenInvalid(clientId, true)
    }

    /**
     * 连接队列中下一个未连接的设备
     */
    private fun connectNextPending(): Boolean {
        try {
            // Walks the queue in order. Connected devices are removed; the first unconnected one
            // is scheduled and true is returned. False means nothing in the queue needs
            // connecting.
            val iterator = pendingDevices.iterator()
            while (iterator.hasNext()) {
                val connectDevice = iterator.next()
                val isConnected = isDeviceConnected(connectDevice)
                // 如果已经连接上了，则移除队列
                if (!isConnected) {
                    scheduleConnect(connectDevice)
                    return true
                } else {
                    Logger2.tag("MQTTConnector").info("从连接队列移除设备:$connectDevice")
                    iterator.remove()
                }
            }
        } catch(e: Exception) {
            Logger2.tag("MQTTConnector").info("查找连接设备异常")
            e.printStackTrace()
        }
        return false
    }

    /**
     * 根据实例ID查找缓存的配置
     */
    private fun findConfigByInstanceId(instanceId: String): MqttConfigEntity? {
        // Searches a copy of the values and returns the first config whose instanceConfigID
        // matches, or null.
        return configCache.values.toList().firstNotNullOfOrNull {
            if (it.instanceConfigID == instanceId) {
                it
            } else {
                null
            }
        }
    }

    /**
     * 连接mqtt
     */
    @Synchronized
    private fun connect(deviceID: String, config: MqttConfigEntity) {
        try {
            val isConnected = isDeviceConnected(deviceID)
            if (!isConnected) {
                // connect is synchronized. It marks CONNECTING and records the start time before
                // the client connects, and the outcome arrives through onConnected or
                // onConnectFailed.
                connecting = true
                state = BranoRio.CONNECTING
                Logger2.tag("MQTTConnector").info("开始连接MQTT:[$config]")
                recordConnectStart(config)
                mqttClient.connect(deviceID, config)
            } else {
                connecting = false
                state = BranoRio.CONNECTED
            }
        } catch (e: Exception) {
            e.printStackTrace()
            connecting = false
            // A throw from the client clears connecting, so later connectDevice calls start a
            // connect instead of being queued.
            state = BranoRio.DISCONNECTED
        }
    }

    private fun recordConnectStart(config: MqttConfigEntity) {
        connectStartTimes[config.connectID] = System.currentTimeMillis()
    }

    private fun reportConnectDuration(clientId: String) {
        // With no recorded start, nothing is reported, and remove means each start is reported at
        // most once. Example: a start at 10,000 ms and success at 12,500 ms reports 2,500.
        val startTime = connectStartTimes.remove(clientId) ?: return
        val duration = System.currentTimeMillis() - startTime
        AnalyticsSelsariaUi.trackMqttConnectSuccess(
            clientId.substringBeforeMarker(),
            duration
        )
    }

    private fun resetFlags() {
        connecting = false
        manuallyDisconnected = false
    }

    /**
     * 删除旧消息并延期连接device
     */
    private fun scheduleConnect(deviceSerial: String) {
        // Only the latest scheduled device survives, because any pending message 1003 is removed
        // before the new one is posted with a 1000 ms delay.
        handler.removeMessages(1003)
        handler.sendMessageDelayed(
            Message.obtain(handler, 1003, deviceSerial),
            1000
        )
    }

    /**
     * 订阅设备信息
     */
    private fun subscribeDevice(searchDevice: DeviceInfo) {

        // Device type ID 54 uses the "speaker" permission type; every other type uses "pen".
        val type = if (searchDevice.deviceTypeID == 54) {
            "speaker"
        } else {
            "pen"
        }

        val group = PenGroup.of(searchDevice.mqttGroupID)
        val appSubTopic: Array<String> = PenPermissions.buildPermissionPaths(searchDevice.deviceID, group, type)
        mqttClient.subscribe(searchDevice.deviceID, appSubTopic, 0)
    }

    /**
     * 连接相同实例下的设备
     */
    private fun connectSameInstanceDevices(connectDevice: String) {
        // Takes the connect ID part after the marker and compares it with each cached device's
        // mqttInstanceConfigID. A match is subscribed only if a config for that instance is cached
        // and the client says it can connect.
        val mqttID = connectDevice.substringAfterMarker()
        DeviceInfoCache.listAll().forEach {
            val instanceConfigID = it.mqttInstanceConfigID.toString()
            // 如果是同实例题
            if (instanceConfigID == mqttID) {
                Logger2.tag("MQTTConnector").info("设备：${it.customName}在同一个实例:$mqttID")
                val config = findConfigByInstanceId(mqttID)
                if (config != null && mqttClient.canConnect(it.deviceID, config)) {
                    // 订阅该设备
                    subscribeDevice(it)
                }
            }
        }
    }

    /**
     * 当mqtt出现Token错误时，断开连接并延时重连对应的设备
     *
     * @param needMkeMac 是否移除该设备缓存的配置
     */
    private fun handleTokenInvalid(clientId: String, needMkeMac: Boolean) {
        // Maps the client ID back to a device by its cached config's connectID; with no match,
        // nothing is retried. disconnectAll does nothing while already DISCONNECTING, but the
        // reconnect is still scheduled.
        val deviceId =
            configCache.entries.firstOrNull { it.value.connectID == clientId }?.key
        if (deviceId != null) {
            // 是同一台设备的移除配置缓存，删除过期的配置信息
            if (needMkeMac) {
                configCache.remove(deviceId)
            }
            // 断开所有连接
            disconnectAll()
            // 延时去重新连接
            scheduleConnect(deviceId)
        } else {
            Logger2.tag("MQTTConnector").info("token失效，但本地查找不到缓存配置，重试连接失败")
        }
    }

    @SuppressLint("MissingPermission")
    override fun onConnectionLost(connectID: String, cause: Throwable?) {
        Logger2.tag(
            "MQTTConnector"
        ).info("MQTT is disconnected[manual disconnected=${manuallyDisconnected}, cause=${cause}]")
        val isNetConnect = NetworkUtils.isConnected(AppContextHolder.getContext())
        AnalyticsSelsariaUi.trackMqttDisconnect(cause, isNetConnect)
        if (cause?.cause != null && cause is MqttException) {
            // Only an EOFException cause with reason code 32109 takes this path. It reports EOF
            // once and, when the network is up, reschedules the device while keeping its cached
            // config.
            if (cause.cause is EOFException && cause.reasonCode == 32109) {
                manuallyDisconnected = true
                Logger2.tag("MQTTConnector").info("MQTT 出现IO流异常;线程：${AnalyticsSelsariaUi.getThreadName()}")
                if (!eofReported) {
                    AnalyticsSelsariaUi.submitMQTTEOF()
                    eofReported = true
                }
                if (isNetConnect) {
                    handleTokenInvalid(connectID, false)
                }
            }
        }
        if (!manuallyDisconnected && cause == null) {
            manuallyDisconnected = true
        }
        // Whatever the cause, the connector ends not connecting, not marked manual and
        // DISCONNECTED, then posts that state with the lost connect ID.
        connecting = false
        manuallyDisconnected = false
        state = BranoRio.DISCONNECTED
        EventBusHelper.post(MqttConnectEvent(state, connectID))
    }

    /**
     * 尝试连接 mqtt，并尝试订阅这个实例下的所有设备
     */
    fun connectDevice(deviceID: String) {
        // 设备已经连接
        if (isDeviceConnected(deviceID)) {
            return
        }
        // 如果正在连接中
        if (connecting) {
            if (!pendingDevices.contains(deviceID)) {
                val device = DeviceInfoCache.findById(deviceID)
                var sameInstanceInQueue = false
                if (device != null) {
                    // A device is skipped when a queued device shares its mqttInstanceConfigID,
                    // since onConnected subscribes same-instance devices. Example: B (instance X)
                    // is queued, C (also X) is skipped, and D (instance Y) is added.
                    sameInstanceInQueue = pendingDevices.toList().firstNotNullOfOrNull { id ->
                        val queueDevice = DeviceInfoCache.findById(id)
                        if (queueDevice != null &&
                            queueDevice.mqttInstanceConfigID == device.mqttInstanceConfigID
                        ) id else null
                    } != null
                }
                if (!sameInstanceInQueue) {
                    Logger2.tag("MQTTConnector").info("有实例正在连接中，加入连接队列[$deviceID]")
                    pendingDevices.add(deviceID)
                }
            }
            return
        }

        // 否则，设备未连接，且未在连接中，开始连接
        connecting = true
        // The connecting device is queued as well, so connectNextPending drops it once it reports
        // connected.
        pendingDevices.add(deviceID)

        val config = configCache[deviceID]
        if (config != null) {
            // A cached config is reused only while more than five minutes remain before
            // tokenExpireStamp. With a stamp of 1,000,000 ms, it is used until 700,000 ms and is
            // then dropped and fetched again.
            if (System.currentTimeMillis() < config.tokenExpireStamp - 5 * 60 * 1000) {
                Logger2.tag("MQTTConnector").info("连接MQTT:命中缓存")
                connect(deviceID, config)
                return
            } else {
                configCache.remove(deviceID)
            }
        }
        api.requestConfig(
            "https://api.example/Device/GetMqttConfig",
            deviceID
        ) { ok, data ->
            if (ok && data != null) {
                // Caching by device ID also lets handleTokenInvalid find the device from a client
                // ID.
                configCache[deviceID] = data
                connect(deviceID, data)
            } else {
                connecting = false
                state = BranoRio.DISCONNECTED
                // No config was obtained, so the event carries an empty connect ID.
                EventBusHelper.post(MqttConnectEvent(state, ""))
            }
        }
    }

    /**
     * 断开连接
     */
    fun disconnect(deviceID: String?, disconnectAll: Boolean) {
        // Ignores calls while a disconnect is in progress. DISCONNECTING stays until another path
        // sets state.
        if (state == BranoRio.DISCONNECTING) {
            Logger2.tag("MQTTConnector").info("mqtt is disconnecting, hold on...")
            return
        }
        state = BranoRio.DISCONNECTING
        Logger2.tag("MQTTConnector").info("start to disconnect")
        manuallyDisconnected = true
        if (disconnectAll) {
            // Releases the whole client. Otherwise only the given device is disconnected, and a
            // null device only changes the flags.
            mqttClient.release()
        } else if (deviceID != null) {
            mqttClient.disconnect(deviceID)
        }
    }

    override fun onConnected(connectID: String) {
        // Flags are reset first, so connecting is false when the queue walk schedules the next
        // device and connectDevice starts it instead of queueing it.
        resetFlags()
        reportConnectDuration(connectID)
        Logger2.tag("MQTTConnector").info("MQTT[$connectID]连接成功")
        // 连接相同实例下的设备
        connectSameInstanceDevices(connectID)

        state = BranoRio.CONNECTED
        EventBusHelper.post(MqttConnectEvent(state, connectID))
        Logger2.tag("MQTTConnector").info("开始查看待连接的设备队列")
        connectNextPending()
        MqttLazyInstance.getInstance().disconnectAfter()
    }

    override fun onConnectFailed(connectID: String, cause: Throwable?) {
        connecting = false
        manuallyDisconnected = false
        handler.removeMessages(1003)
        // removeMessages runs earlier, so the reconnect that handleTokenInvalid schedules here is
        // not cleared.
        if (cause is MqttException && cause.reasonCode == 5) {
            Logger2.tag("MQTTConnector").info("connect failed：Token失效后重连")
            handleTokenInvalid(connectID, true)
        }
        state = BranoRio.DISCONNECTED
        EventBusHelper.post(MqttConnectEvent(state, connectID))
        Logger2.tag("MQTTConnector").warn("连接失败: $cause")
    }

    fun isDeviceConnected(deviceID: String): Boolean {
        // A missing client or any exception from it counts as not connected.
        if (MqttManager.getInstance().client == null) {
            return false
        }
        return try {
            MqttManager.getInstance().client.isConnected(deviceID)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun disconnectAll() {
        disconnect(null, true)
    }
}
