/*
 * Tracks one device control command and waits for its MQTT reply, reporting the outcome to a
 * DeviceEdifyListener. startRequest stores the command and arms a 15-second timer on the main
 * looper. A reply on one of the four listened events cancels the timer, turns the result code into
 * onError or, for "0", an event-specific callback, and then clears the stored command. If the
 * timer fires first, onTimeout gets the command number and the stored command is cleared. With a
 * Lifecycle, the watcher subscribes to the MQTT client on resume, unsubscribes on pause and drops
 * the timer on destroy; without one, register and unregister must be called directly.
 */
package com.ralbetec.ccc.ui.jalrivel.helper

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.mqtt.pen.param.DeviceJalrivelResponse
import control.DeviceControlCommand
import control.DeviceEdifyListener
import app.mqtt.MessageListener
import app.mqtt.MessageUtils
import logging.Logger2
import app.mqtt.manager.MqttManager

class JalrivelDeviceControlsWatcher(private val callback: DeviceEdifyListener, lifecycle: Lifecycle? = null) : MessageListener,
    LifecycleEventObserver {

    /**
     * Bound to the main looper, so the timeout runnable always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = 15_000L
    /**
     * Read by the timeout runnable, onMessageArrived and getPendingRequest; null means nothing is
     * awaited.
     */
    private var pendingRequest: DeviceControlCommand? = null

    /**
     * Runs 15 seconds after startRequest unless a reply or cancelTimeout removes it first; reports
     * 0 if no command is stored.
     */
    private val timeoutRunnable = Runnable {

        Logger2.tag("jalrivel_watcher")
            .log("监控到熏听操作已${timeout / 1000}秒超时")
        callback.onTimeout(pendingRequest?.command ?: 0)
        pendingRequest = null
    }


    /**
     * Cancelling first means only one timer is ever pending; passing null clears the stored
     * command and arms no timer.
     */
    fun startRequest(option: DeviceControlCommand?) {
        cancelTimeout()
        pendingRequest = option
        if (option == null) return
        handler.postDelayed(timeoutRunnable, timeout)
    }

    override fun listenTopics(): List<String>? = MessageUtils.listEvents(this)

    override fun onMessageDelivery(topics: Array<String>?, msg: ByteArray?, messageId: Long) {
        MessageUtils.notifyMessageDelivery(this, topics, msg, messageId)
    }

    override fun onRawMessageArrived(topic: String?, messageID: Long, message: String?) {
        MessageUtils.notifyRawMessage(this, topic, messageID, message)
    }

    override fun onRawMessageArrived(msg: String?, topic: String?, messageId: Long, payload: String?) {
        MessageUtils.dispatchRawMessage(this, msg, topic, messageId, payload)
    }

    /**
     * These event IDs select which replies reach onMessageArrived; dispatchResponse acts only on
     * the ones that match the stored command.
     */
    override fun listenEvents(): MutableList<String> {
        return mutableListOf("CTR_FUMIGATE_SCHEDULE", "CTR_FUMIGATE_DELETE", "CTR_FUMIGATE_STARTTASK", "CTR_FUMIGATE_CANCELTASK")
    }

    /**
     * The timer is cancelled even when no command is stored; the local val shadows the field so
     * the rest works on a non-null snapshot.
     */
    override fun onMessageArrived(topic: String?, ts: Long, payload: Payload) {
        cancelTimeout()
        val pendingRequest = this.pendingRequest ?: return
        val resultCode = payload.resultCode
        // "Busy", "Conflict" and "Failed" get fixed messages; any other code except "0" passes
        // resultMsg through unchanged.
        if (resultCode == "Busy") {
            callback.onError(pendingRequest, "Busy", "设备正在执行其他操作，请稍后再试")
        } else if (resultCode == "Conflict") {
            callback.onError(pendingRequest, "Conflict", "设备正在熏听中，请稍后再试")
        } else if (resultCode == "Failed") {
            callback.onError(pendingRequest, "Failed", "操作失败，计划已被移除")
        } else if (resultCode != "0") {
            callback.onError(pendingRequest, resultCode, payload.resultMsg)
        } else {
            dispatchResponse(payload, pendingRequest)
        }
        // Clearing after every outcome means a second reply for the same command is ignored by the
        // early return.
        this.pendingRequest = null
    }

    /**
     * A callback fires only for a matching command and event pair, e.g. command 2 with
     * CTR_FUMIGATE_DELETE gives onRemoved, while command 5 with the same event gives onRemoved
     * with false; any other pair, or a null first param, fires nothing.
     */
    private fun dispatchResponse(payload: Payload, pendingRequest: DeviceControlCommand) {
        val controlType = pendingRequest.command
        val jalrivelInfo = payload.getFirstParam<Any?>() ?: return
        // A JSON round trip turns the generic param into a DeviceJalrivelResponse.
        val json = GsonUtils.toJson(jalrivelInfo)
        val jalrivelInfoResponse = GsonUtils.fromJson(json, DeviceJalrivelResponse::class.java)
        val firstEventID = payload.firstEventID
        Logger2.tag("jalrivel_watcher")
            .log("设备返回的熏听消息: $firstEventID, 消息内容为: $json")
        if (controlType == 1 && firstEventID == "CTR_FUMIGATE_SCHEDULE") {
            //执行指定计划
            callback.onActive(jalrivelInfoResponse)
        } else if (controlType == 2 && firstEventID == "CTR_FUMIGATE_DELETE") {
            //移除指定计划
            callback.onRemoved(jalrivelInfoResponse)
        } else if (controlType == 5 && firstEventID == "CTR_FUMIGATE_DELETE") {
            //移除当前计划
            callback.onRemoved(jalrivelInfoResponse, false)
        } else if (controlType == 3 && firstEventID == "CTR_FUMIGATE_CANCELTASK") {
            //当前计划执行完间歇中停止熏听计划
            callback.onCancel(jalrivelInfoResponse)
        } else if (controlType == 4 && firstEventID == "CTR_FUMIGATE_STARTTASK") {
            //暂停中熏听下一计划
            callback.onExecute(jalrivelInfoResponse)
        }
    }

    /**
     * Message delivery is tied to the visible period, so replies arriving while paused are not
     * seen, though the timer keeps running.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            register()
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            unregister()
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancelTimeout()
        }
    }

    fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    fun getPendingRequest(): DeviceControlCommand? {
        return pendingRequest
    }

    fun register() {
        MqttManager.getInstance().client.addMessageCallback(this)
    }

    fun unregister() {
        MqttManager.getInstance().client.removeMessageCallback(this)
    }

    /**
     * addObserver replays events up to the current state, so an already-resumed lifecycle calls
     * register at once.
     */
    init {
        lifecycle?.addObserver(this)
    }
}
