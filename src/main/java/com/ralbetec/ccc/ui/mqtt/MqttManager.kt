/*
 * Decides when MQTT device connections are opened and closed, driven by activity-start and app
 * foreground/background events that EventBus delivers on the main thread. When an activity starts
 * and either it needs MQTT or a device is casting, pending disconnects are cancelled and a connect
 * message is queued for device ids that are not yet connected. Other pages, and the app going to
 * background, schedule a delayed disconnect instead. All of this work passes through one
 * main-looper handler, and the disconnect message checks the state again when it is delivered. No
 * events arrive until register is called.
 */
package com.ralbetec.ccc.ui.mqtt

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import appevent.ActivityLifecycleEvent as ActivityStateChangedEvent
import appevent.AppRunningStatus
import appevent.RunningStatusChangedEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import com.ralbetec.ccc.ui.base.framwork.DeviceInfo2
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import app.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import logging.Logger2
import media.DeviceMediaApi as CastingService
import app.mqtt.manager.MqttManager as MqttService
import org.greenrobot.eventbus.ThreadMode

class MqttManager private constructor() {


    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MqttManager() }

        @JvmStatic
        fun getInstance() = lazyInstance.value

        private const val MSG_DISCONNECT_MQTT = 101//断开mqtt连接
        private const val MSG_CONNECT_MQTT = 102//连接mqtt

        /**
         * A disconnect normally waits 30000 ms, and getDisconnectDelay can cut this to 3000 ms.
         */
        private const val DISCONNECT_DELAY = 30 * 1000L//30秒后断开连接

    }

    /**
     * Guards register so that this object is subscribed to EventBus only once.
     */
    private var isRegistered = false

    /**
     * Holds the last status from onRunningStateChangedEvent. It stays null until the first event
     * arrives, and the disconnect handler reads it.
     */
    private var runningState: AppRunningStatus? = null

    /**
     * 用于检查是否有投屏设备，确定投屏设备打开时是否能够启动mqtt推送消息
     */
    private var castingService: CastingService? = null

    /**
     * Looks up the casting service by its router path. If the result is not a CastingService, the
     * field stays null and every casting check returns false.
     */
    init {
        var service = ARouter.getInstance().build("/mall/path_service_media").navigation()
        if (service is CastingService) {
            castingService = service
        }
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // The check runs when the message is delivered, not when it was scheduled. If the
                // user reached an MQTT page during the delay, the connection is kept unless the
                // app is in the background.
                MSG_DISCONNECT_MQTT -> {
                    Logger2.tag("mqtt").log("处理消息[MSG_DISCONNECT_MQTT]:" + runningState)
                    if (runningState == AppRunningStatus.BACKGROUND || !shouldKeepMqtt(
                            ActivityUtils.getTopActivity())
                    ) {
                        MqttConnector.instance.disconnectAll()
                    }
                }

                // msg.obj is expected to hold a list of device ids. Entries that are not Strings
                // are skipped, and each remaining id is connected separately.
                MSG_CONNECT_MQTT -> {
                    (msg.obj as? List<*>)?.let {
                        it.forEach { id ->
                            if (id is String) MqttConnector.instance.apply { connectDevice(id) }
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns an empty string when the activity is not a DeviceInfo2 or does not need MQTT.
     * Otherwise it returns getDeviceID, falling back to the "key_device_id" intent extra when that
     * id is empty.
     */
    private fun resolveDeviceId(activity: Activity): String {
        if (!(activity is DeviceInfo2)) {
            return ""
        }
        if (!activity.needMqtt()) {
            return ""
        }
        return activity.getDeviceID().takeIf { it.isNotEmpty() } ?: activity.intent?.getStringExtra(
                "key_device_id") ?: ""
    }

    /**
     * Asks the developer service for a flag on every call, and a missing or non-Boolean result
     * counts as false. With the flag set, 30000 / 10 gives 3000 ms.
     */
    private fun getDisconnectDelay(): Long {
        val isShorter =
            ServiceRouterHelper.getService("DevelopService").queryAction("isMqttKeepAliveShorter10Times").execute().data as? Boolean
                ?: false
        return if (isShorter) {
            DISCONNECT_DELAY.div(10)
        } else {
            DISCONNECT_DELAY
        }

    }


    /**
     * Returns true when the given page needs MQTT, and also for any page while some device is
     * casting.
     */
    private fun shouldKeepMqtt(activity: Activity): Boolean {
        if ((activity is DeviceInfo2 && activity.needMqtt()) || hasCastingDevice()) {
            Logger2.debug("need mqtt or has device casting")
            return true
        }
        return false
    }

    /**
     * cancelPendingDisconnect clears every queued message, including a pending connect, so the
     * disconnect delay always starts again from now.
     */
    private fun scheduleDisconnect() {
        cancelPendingDisconnect()
        if (!handler.hasMessages(MSG_DISCONNECT_MQTT)) {
            Logger2.debug("App推到后台::${getDisconnectDelay() / 1000}秒后尝试断开连接")
            handler.sendEmptyMessageDelayed(MSG_DISCONNECT_MQTT, getDisconnectDelay())
        }
    }

    /**
     * Removes all messages and callbacks on the handler, so pending connect messages are dropped
     * as well as disconnect ones.
     */
    private fun cancelPendingDisconnect() {
        Logger2.debug("移除所有的延时消息")
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 在给定的时间后尝试将MQTT连接断开
     */
    fun disconnectAfter(delay: Long = getDisconnectDelay()) {
        // With no live connection there is nothing to close, and queued messages are left
        // untouched.
        if (!MqttConnector.instance.isMqttConnected) {
            Logger2.debug("No connection, abort")
            return
        }
        handler.removeCallbacksAndMessages(null)
        // By this point any queued message has already been removed, so a page that keeps MQTT
        // also cancels an earlier pending disconnect.
        if (shouldKeepMqtt(ActivityUtils.getTopActivity())) {
            return
        }
        Logger2.debug("Disconnect after: $delay")
        cancelPendingDisconnect()
        handler.sendEmptyMessageDelayed(MSG_DISCONNECT_MQTT, delay)
    }

    fun register() {
        if (isRegistered) {
            return
        }
        isRegistered = true
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityStateChangedEvent(event: ActivityStateChangedEvent) {
        val stateActivity: Activity? = event.activity
        val lifecycleEvent = event.event
        Logger2.debug("Activity state changed[${stateActivity}:${lifecycleEvent}]")
        val activity = event.activity
        when (event.event) {
            // Only ON_START is handled; every other lifecycle event is ignored.
            Lifecycle.Event.ON_START -> {
                if (shouldKeepMqtt(activity)) {
                    cancelPendingDisconnect()
                    var id = resolveDeviceId(activity)
                    Logger2.debug("页面[${activity}]需要MQTT:[${id}]")
                    val list = ArrayList<String>()
                    // An empty id means the page supplied no device, and ids that are already
                    // connected are left out.
                    if (id.isNotEmpty() && !MqttConnector.instance.isDeviceConnected(id)) {
                        list.add(id)
                    }
                    // Adds every cached device that is casting and not yet connected.
                    if (hasCastingDevice()) {
                        DeviceInfoCache.listAll().forEach {
                            if (isCastingDevice(it.deviceID) && !MqttConnector.instance
                                    .isDeviceConnected(it.deviceID)
                            ) {
                                list.add(it.deviceID)
                            }
                        }
                    }
                    if (list.isNotEmpty()) {
                        Logger2.debug("1秒后尝试连接MQTT:[${list}]")
                        // All the ids travel in one message, which is handled 100 ms later.
                        handler.sendMessageDelayed(
                                Message.obtain(handler, MSG_CONNECT_MQTT, list),
                                100//100毫秒后进行连接
                        )
                    }
                } else if (MqttService.getInstance().client.isServiceBound()) {
                    // A disconnect that is already pending is not restarted, so opening more
                    // non-MQTT pages does not push its deadline back.
                    if (!handler.hasMessages(MSG_DISCONNECT_MQTT)) {
                        Logger2.debug("打开不需要MQTT页面::${getDisconnectDelay() / 1000}秒后尝试断开连接")
                        handler.sendEmptyMessageDelayed(MSG_DISCONNECT_MQTT, getDisconnectDelay())
                    } else {
                        Logger2.debug("已存在消息:MSG_DISCONNECT_MQTT")
                    }
                } else {
                    //如果当前没有连接的话，就直接将延时的连接消息删除
                    cancelPendingDisconnect()
                }
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRunningStateChangedEvent(event: RunningStatusChangedEvent) {
        // The status is stored before dispatching so that a later disconnect message sees whether
        // the app is in the background.
        runningState = event.status
        when (event.status) {
            AppRunningStatus.FOREGROUND -> {
                onForeground(event.activity)
            }
            AppRunningStatus.BACKGROUND -> {
                scheduleDisconnect()
            }
            else -> {
            }
        }
    }

    private fun onForeground(activity: Activity) {
    }

    /**
     * 检查是否有标记为投屏的设备
     */
    private fun hasCastingDevice(): Boolean {
        // A missing service counts as no casting device.
        return castingService?.hasCastingDevice() ?: false
    }

    private fun isCastingDevice(deviceID: String): Boolean {
        return castingService?.isCasting(deviceID) ?: false
    }

}
