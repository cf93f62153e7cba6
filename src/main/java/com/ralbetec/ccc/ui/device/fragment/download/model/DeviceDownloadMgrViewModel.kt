/*
 * Manages one device's download tasks. Task lists come from a REST API, and start, pause and
 * remove actions are sent through the same API. Live progress and task-state events arrive over
 * MQTT and are posted to LiveData. While an action is in flight, its resource is kept in a keyed
 * pending list, guarded by a single shared 10-second timer. The UI reads that list to show a
 * loading state. Progress notifications are enabled by publishing an MQTT request, which a
 * main-thread Handler re-sends every 20 seconds. Setting deviceID first is required, because it
 * filters incoming events and supplies the deviceInfo that publishing needs.
 */
package com.ralbetec.ccc.ui.device.fragment.download.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.device2.TimeUtils2
import app.mqtt.MessageListener
import app.mqtt.MessageUtils
import app.mqtt.manager.MqttManager
import app.mqtt.manager.ResultCallback
import app.netmonitor2.ResponseCallback
import app.rx.scheduler.RxSchedulers
import app.keys.JsonUtils
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.mqtt.base.EventObject
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.model.ActionRespWrapper
import com.ralbetec.ccc.ui.device.model.DownloadItem
import com.ralbetec.ccc.ui.device.model.DownloadListResp
import com.ralbetec.ccc.ui.device.model.DownloadState
import com.ralbetec.ccc.ui.device.model.RemoveProcessingTaskMessage
import com.ralbetec.ccc.ui.device.model.RemoveTaskResp
import com.ralbetec.ccc.ui.device.model.TaskActionResp
import com.ralbetec.ccc.ui.service.DownloadTaskApi
import com.ralbetec.ccc.ui.service.joinSourceTypes
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.param.DeviceInfoWifiRssi
import com.ralbetec.mqtt.pen.param.DownloadProgressRequest
import com.ralbetec.mqtt.pen.param.DownloadProgressResponse
import com.ralbetec.mqtt.pen.param.DownloadStatusResponse
import devicestate.DeviceStateDepository
import devicestate.DeviceStateListenerAdapter
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import errors.ApiError
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Implements MessageListener so the shared MQTT client delivers events here; the registration is
 * done in init and undone in onCleared.
 */
class DeviceDownloadMgrViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
BaseViewModel(ctx, lifecycleOwner), MessageListener {

    // 设备信息
    var deviceInfo: DeviceInfo? = null

    // 下载中资源列表
    val downloadingLiveData = MutableLiveData<DownloadListResp?>()

    // 下载完成的资源列表
    val downloadedLiveData = MutableLiveData<DownloadListResp?>()

    // 正在下载中的文件的下载进度
    val progressLiveData = MutableLiveData<DownloadProgressResponse?>()

    // 正在下载的文件的下载状态
    val downloadStatusLiveData = MutableLiveData<DownloadStatusResponse?>()

    // 下载操作结果
    val actionLiveData = MutableLiveData<ActionRespWrapper?>()

    // 删除下载任务结果
    val removeTaskLiveData = MutableLiveData<RemoveTaskResp>()

    // 处理中任务超时后移除的消息
    val removeProcessingTask = MutableLiveData<RemoveProcessingTaskMessage?>()

    // 设备 wifi 信号强度变化
    val rssiLiveData = MutableLiveData<Int>()

    // 下载任务已下载的大小 (key 为下载任务ID - downloadTaskID)
    val downloadSizeCache = hashMapOf<Long, Long>()

    /**
     * Setting the ID also looks up deviceInfo; incoming MQTT payloads carrying a different device
     * ID are ignored by comparing against this value.
     */
    var deviceID = ""
        set(value) {
            field = value
            // requestDownloadProgressNotify returns without publishing while deviceInfo is null,
            // so progress requests depend on this lookup succeeding.
            deviceInfo = DeviceInfoCache.findById(value)
        }

    /**
     * Returned by listenEvents; these two IDs are the only branches handled in onMessageArrived.
     */
    private val eventList = listOf(
        "EVENT_DOWNLOAD_PROGRESS",
        "EVENT_TASK_STATE"
    )

    /**
     * Lazy, so the proxy is only built on the first progress-notification publish.
     */
    private val mqtt : MqttProxy by lazy { MqttProxy(MqttManager.getInstance().client, lifecycleOwner) }
    /**
     * Holds keys of the form parentID_type_deviceID, for example "12_3_abc"; the contains check in
     * addProcessingTask keeps each key at most once.
     */
    private val processingResourceList = arrayListOf<String>()
    /**
     * One timer shared by every action: scheduling a new timeout disposes the previous one, so
     * only the most recently scheduled resource is removed when it fires.
     */
    private var countdownDisposable: Disposable? = null
    private var allActionClickTime = 0L
    private val allActionDuration = 1500L // “全部开始/全部暂停”防抖
    /**
     * True while the 20-second renewal loop is running; toggleDownloadProgressNotify reads it to
     * skip redundant requests.
     */
    private var isRenewingProgressEvent = false // 是否正在轮询下载进度通知

    /**
     * Each MSG_RENEW_PROGRESS re-sends the enable request and reposts itself after RENEW_INTERVAL,
     * so the loop runs until its messages are removed.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_RENEW_PROGRESS) {
                isRenewingProgressEvent = true
                requestDownloadProgressNotify(true)
                sendEmptyMessageDelayed(MSG_RENEW_PROGRESS, RENEW_INTERVAL)
            }
        }
    }

    // 设备 rssi 强度变化回调
    private val deviceStateListener = object: DeviceStateListenerAdapter() {
        override fun onWifiRssiChanged(deviceId: String?,
                                       deviceInfoRssi: DeviceInfoWifiRssi,
                                       websocketState: Int) {
            // Rssi changes for other devices are dropped; postValue lets the callback come from
            // any thread.
            if (deviceId == deviceID) {
                rssiLiveData.postValue(deviceInfoRssi.type)
            }
        }
    }

    /**
     * Both listeners hold a reference to this ViewModel until onCleared removes them.
     */
    init {
        DeviceStateDepository.getInstance().addListener(deviceStateListener)
        MqttManager.getInstance().client.addMessageCallback(this)
    }

    // 记录处理中的下载任务
    private fun addProcessingTask(resourceParentID: Long, resourceType: Int, deviceID: String) {
        // The key must be built exactly as in isProcessingTask and removeProcessingTask, or
        // lookups will miss.
        val resourceUniqueID = "${resourceParentID}_${resourceType}_${deviceID}"
        if (!processingResourceList.contains(resourceUniqueID)) {
            processingResourceList.add(resourceUniqueID)
        }
        Logger2.debug("add processing task")
    }

    // “全部开始”/“全部暂停”点击间隔限制
    private fun canClickAllAction(): Boolean {
        // Example: a click at 1000 ms is accepted; one at 2000 ms is rejected because 1000 is not
        // over 1500; one at 2600 ms is accepted and becomes the new reference time. Rejected
        // clicks leave the timestamp unchanged.
        if (System.currentTimeMillis() - allActionClickTime > allActionDuration) {
            allActionClickTime = System.currentTimeMillis()
            return true
        }
        return false
    }

    private fun requestDownloadProgressNotify(enabled: Boolean) {
        val deviceInfo = deviceInfo ?: return
        // The current time is used as the app ID of each request; the request carries the app's
        // own MQTT device ID, while publishing targets deviceInfo.deviceID.
        val downloadNotifyEvent = Payload.EventBuilder<DownloadProgressRequest>()
            .setEventID("CTR_DOWNLOAD_PROGRESSNOTIFICATION")
            .withDeviceID(MqttManager.getInstance().getDeviceId())
            .setParam(DownloadProgressRequest(enabled))
            .setAppID(TimeUtils2.currentTime().toString())
        // Fire-and-forget: no reply is awaited, and the progress events that follow arrive through
        // onMessageArrived.
        mqtt.publishWithoutCallback(deviceInfo.deviceID, downloadNotifyEvent.build())
    }

    // 超时后移除处理中的任务并通知
    private fun scheduleActionTimeout(
        resourceParentID: Long, resourceType: Int, deviceID: String) {
        if (countdownDisposable != null) {
            countdownDisposable?.dispose()
        }
        Logger2.debug("scheduleActionTimeout")
        // After TASK_ACTION_TIMEOUT seconds the timer emits once on the main thread, drops the
        // pending key and tells observers which resource timed out.
        countdownDisposable = Observable.timer(TASK_ACTION_TIMEOUT, TimeUnit.SECONDS)
            .take(1)
            .subscribeOn(RxSchedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Logger2.debug("move processing task")
                removeProcessingTask(resourceParentID, resourceType, deviceID)
                // Assigning value directly is valid here because observeOn places this callback on
                // the main thread.
                removeProcessingTask.value = RemoveProcessingTaskMessage(
                    resourceParentID, resourceType, deviceID
                )
            }
    }

    /**
     * Drops every pending key and cancels the shared timer, leaving no loading state or pending
     * timeout.
     */
    fun clearProcessingTask() {
        processingResourceList.clear()
        disposeProcessingTaskCountDown()
    }

    /**
     * A failed request posts null, so observers can tell an error apart from an empty list.
     */
    fun getDownloadedTasksList(deviceID: String, page: Int, showLoading: Boolean) {
        class DownloadedTasksCallback : ResponseCallback<DownloadListResp>() {
            override fun onData(baseResponse: ApiResponse<DownloadListResp>) {
                downloadedLiveData.postValue(baseResponse.data)
            }

            override fun onError(error: ApiError?) {
                downloadedLiveData.postValue(null)
            }
        }
        val callback = DownloadedTasksCallback()
        if (showLoading) {
            onLoading()
        }
        // joinSourceTypes supplies the source-type filter used for both list queries.
        val ob = downloadApiService.getDownloadedTaskList(
            deviceID, page, joinSourceTypes()
        )
        subscribe(ob, callback)
    }

    /**
     * When a callback is given, the result goes only to it and downloadingLiveData is not updated.
     */
    fun getDownloadingTasksList(
        deviceID: String, page: Int, showLoading: Boolean = false, callback: ResultCallback<DownloadListResp>? = null) {
        // Shadows the parameter; the wrapper marks pending items and restores cached sizes before
        // delivering.
        val callback = DownloadingTasksCallback(callback, this)
        if (showLoading) {
            onLoading()
        }
        val ob = downloadApiService.getDownloadingTaskList(
            deviceID, page, joinSourceTypes()
        )
        subscribe(ob, callback)
    }

    // 是否为处理中的下载任务
    fun isProcessingTask(resourceParentID: Long, resourceType: Int, deviceID: String): Boolean {
        val resourceUniqueID = "${resourceParentID}_${resourceType}_${deviceID}"
        return processingResourceList.contains(resourceUniqueID)
    }

    /**
     * Undoes everything init and the action methods set up: listeners, queued renewal messages,
     * pending keys and the timer.
     */
    override fun onCleared() {
        super.onCleared()
        downloadSizeCache.clear()
        DeviceStateDepository.getInstance().removeListener(deviceStateListener)
        MqttManager.getInstance().client.removeMessageCallback(this)
        handler.removeCallbacksAndMessages(null)
        processingResourceList.clear()
        countdownDisposable?.dispose()
    }

    override fun onMessageArrived(topic: String?, messageID: Long, payload: Payload?) {
        // Only the first element of payload.data is examined; the cast assumes it is an
        // EventObject.
        if (payload == null) return
        val data = payload.data ?: return
        if (data.isEmpty()) return
        val eventObject = data[0] as EventObject
        // A payload with no device ID is accepted for any device; one with a device ID must match
        // deviceID.
        if (TextUtils.isEmpty(payload.deviceID) || deviceID == payload.deviceID) {
            // The param is serialized back to JSON and then parsed into the typed response for
            // each event ID; a parse result of null is dropped.
            val paramStr = JsonUtils.toJson(eventObject.param)
            when (eventObject.eventID) {
                "EVENT_DOWNLOAD_PROGRESS" -> {
                    val type = object : TypeToken<DownloadProgressResponse>() {}.type
                    val progressResp: DownloadProgressResponse? = JsonUtils.fromJson(paramStr, type)
                    progressResp ?: return
                    progressLiveData.postValue(progressResp)
                }
                "EVENT_TASK_STATE" -> {
                    val type = object : TypeToken<DownloadStatusResponse>() {}.type
                    val statusResp : DownloadStatusResponse? = JsonUtils.fromJson(paramStr, type)
                    statusResp ?: return
                    downloadStatusLiveData.postValue(statusResp)
                }
            }
        }
    }

    private val downloadApiService : DownloadTaskApi by lazy {
        ApiClient.getRetrofit().create(DownloadTaskApi::class.java)
    }

    /**
     * The resource is marked pending and the timeout started before the request goes out, so the
     * UI can show loading immediately.
     */
    fun pause(taskID: Long, resourceParentID: Long, resourceType: Int, deviceID: String) {
        class DownloadManagerCallback(): ResponseCallback<TaskActionResp>() {
            override fun onData(resp: ApiResponse<TaskActionResp>?) {
                resp?.let {
                    val appAction = it.data.appAction
                    // For appAction 1 or 2 the pending state is cleared at once; for other values
                    // it stays until the timer fires or clearProcessingTask runs.
                    if (appAction == 1 || appAction == 2) {
                        removeProcessingTask(resourceParentID, resourceType, deviceID)
                        countdownDisposable?.dispose()
                    }
                    // The wrapper carries the PAUSED state so observers know which action this
                    // result answers.
                    actionLiveData.postValue(
                        ActionRespWrapper(
                            resourceParentID,
                            resourceType,
                            deviceID,
                            appAction,
                            DownloadState.PAUSED.state,
                            true
                        )
                    )
                }
            }

            /**
             * On failure the pending mark is always cleared and success=false is reported.
             */
            override fun onError(error: ApiError?) {
                removeProcessingTask(resourceParentID, resourceType, deviceID)
                countdownDisposable?.dispose()
                actionLiveData.postValue(
                    ActionRespWrapper(
                        resourceParentID,
                        resourceType,
                        deviceID,
                        success = false
                    )
                )
            }
        }
        addProcessingTask(resourceParentID, resourceType, deviceID)
        scheduleActionTimeout(resourceParentID, resourceType, deviceID)
        val ob = downloadApiService.pauseTask(deviceID, taskID)
        subscribe(ob, DownloadManagerCallback())
    }

    /**
     * Returns false without calling the API when debounced; the resource IDs are reported as 0, so
     * observers cannot tie the result to one task.
     */
    fun pauseAll(deviceID: String): Boolean {
        if (!canClickAllAction()) {
            Logger2.debug("点击全部开始/暂停太频繁")
            return false
        }
        class PauseAllCallback() : ResponseCallback<TaskActionResp>() {
            override fun onData(resp: ApiResponse<TaskActionResp>?) {
                resp?.let {
                    val appAction = it.data.appAction
                    val loadingResourceParentID = it.data.loadingResourceParentID
                    // A positive loadingResourceParentID names the resource the server reports as
                    // still loading; it is marked pending and given the timeout.
                    if (loadingResourceParentID > 0) {
                        addProcessingTask(loadingResourceParentID, it.data.loadingResourceType, deviceID)
                        scheduleActionTimeout(loadingResourceParentID, it.data.loadingResourceType, deviceID)
                    }
                    actionLiveData.postValue(
                        ActionRespWrapper(
                            0,
                            0,
                            deviceID,
                            appAction,
                            DownloadState.PAUSED.state,
                            true
                        )
                    )
                }
            }

            override fun onError(error: ApiError?) {
                actionLiveData.postValue(
                    ActionRespWrapper(0, 0, deviceID, success = false)
                )
            }

        }
        val ob = downloadApiService.pauseAllTasks(deviceID)
        subscribe(ob, PauseAllCallback())
        return true
    }

    /**
     * 移除下载任务大小缓存
     */
    fun removeDownloadSizeCache(item: DownloadItem?) {
        // Removes the cached size of each child task so later list refreshes stop overriding it; a
        // null item or child list does nothing.
        item?.childTaskList?.forEach {
            downloadSizeCache.remove(it.downloadTaskID)
        }
    }

    /**
     * Removing a key that is absent does nothing.
     */
    fun removeProcessingTask(resourceParentID: Long, resourceType: Int, deviceID: String) {
        val resourceUniqueID = "${resourceParentID}_${resourceType}_${deviceID}"
        processingResourceList.remove(resourceUniqueID)
    }

    /**
     * Unlike start and pause, nothing is marked pending before the request; only an appAction of 3
     * in the response marks the resource and starts the timeout.
     */
    fun removeTask(taskID: Long, resourceParentID: Long, resourceType: Int, deviceID: String) {
        class RemoveManagerCallback(): ResponseCallback<TaskActionResp>() {
            override fun onData(resp: ApiResponse<TaskActionResp>?) {
                resp?.let {
                    val appAction = it.data.appAction
                    if (appAction == 3) {
                        addProcessingTask(resourceParentID, resourceType, deviceID)
                        scheduleActionTimeout(resourceParentID, resourceType, deviceID)
                    }
                    removeTaskLiveData.postValue(
                        RemoveTaskResp(
                            resourceParentID,
                            resourceType,
                            deviceID,
                            true,
                            appAction)
                    )
                }
            }

            /**
             * Failure posts success=false and has no effect on the pending list.
             */
            override fun onError(error: ApiError?) {
                removeTaskLiveData.postValue(
                    RemoveTaskResp(
                        resourceParentID,
                        resourceType,
                        deviceID,
                        false
                    )
                )
            }
        }
        val ob = downloadApiService.removeTask(deviceID, taskID)
        subscribe(ob, RemoveManagerCallback())
    }

    /**
     * The pending mark and timeout are set up first, mirroring pause, with DOWNLOADING reported
     * instead of PAUSED.
     */
    fun start(taskID: Long, resourceParentID: Long, resourceType: Int, deviceID: String) {
        addProcessingTask(resourceParentID, resourceType, deviceID)
        scheduleActionTimeout(resourceParentID, resourceType, deviceID)
        class StartManagerCallback(): ResponseCallback<TaskActionResp>() {
            override fun onData(resp: ApiResponse<TaskActionResp>?) {
                resp?.let {
                    val appAction = it.data.appAction
                    if (appAction == 1 || appAction == 2) {
                        removeProcessingTask(resourceParentID, resourceType, deviceID)
                        countdownDisposable?.dispose()
                    }
                    actionLiveData.postValue(
                        ActionRespWrapper(
                            resourceParentID,
                            resourceType,
                            deviceID,
                            appAction,
                            DownloadState.DOWNLOADING.state,
                            true
                        )
                    )
                }
            }

            override fun onError(error: ApiError?) {
                removeProcessingTask(resourceParentID, resourceType, deviceID)
                countdownDisposable?.dispose()
                actionLiveData.postValue(
                    ActionRespWrapper(
                        resourceParentID,
                        resourceType,
                        deviceID,
                        success = false
                    )
                )
            }
        }
        val ob = downloadApiService.startTask(deviceID, taskID)
        subscribe(ob, StartManagerCallback())
    }

    /**
     * Shares the debounce with pauseAll, so a start-all within 1.5 s of a pause-all is rejected;
     * no pending mark is set.
     */
    fun startAll(deviceID: String): Boolean {
        if (!canClickAllAction()) {
            Logger2.debug("点击全部开始/暂停太频繁")
            return false
        }
        class StartAllCallback() : ResponseCallback<TaskActionResp>() {
            override fun onData(resp: ApiResponse<TaskActionResp>?) {
                resp?.let {
                    val appAction = it.data.appAction
                    actionLiveData.postValue(
                        ActionRespWrapper(
                            0,
                            0,
                            deviceID,
                            appAction,
                            DownloadState.DOWNLOADING.state,
                            true
                        )
                    )
                }
            }

            override fun onError(error: ApiError?) {
                actionLiveData.postValue(
                    ActionRespWrapper(0, 0, deviceID, success = false)
                )
            }

        }
        val ob = downloadApiService.startAllTasks(deviceID)
        subscribe(ob, StartAllCallback())
        return true
    }

    /**
     * 开启/关闭下载进度通知
     */
    fun toggleDownloadProgressNotify(notify: Boolean, force: Boolean): Boolean {
        var needNotify: Boolean = false
        // Forcing always cancels any queued renewal and sends the request now, restarting the loop
        // only when enabling, and the method returns true.
        if (force) { // 立即更新，无需等下次轮询
            handler.removeMessages(MSG_RENEW_PROGRESS)
            requestDownloadProgressNotify(notify)
            needNotify = notify
            if (notify) {
                handler.sendEmptyMessageDelayed(MSG_RENEW_PROGRESS, RENEW_INTERVAL)
            }
        } else {
            needNotify = if (isRenewingProgressEvent) {
                if (!notify) {
                    handler.removeMessages(MSG_RENEW_PROGRESS)
                    requestDownloadProgressNotify(notify)
                }
                false
            } else {
                if (notify) {
                    handler.removeMessages(MSG_RENEW_PROGRESS)
                    requestDownloadProgressNotify(notify)
                    handler.sendEmptyMessageDelayed(MSG_RENEW_PROGRESS, RENEW_INTERVAL)
                }
                notify
            }
        }
        Logger2.tag("corgi").log("isRenewing:${isRenewingProgressEvent},notify:${notify}, needNotify:$needNotify")
        // The flag is set to the requested state in every path, including when no request was
        // sent.
        isRenewingProgressEvent = notify
        return needNotify || force
    }

    /**
     * Cancels the shared timer without touching the pending list.
     */
    fun disposeProcessingTaskCountDown() {
        countdownDisposable?.dispose()
    }

    /**
     * True while any resource has a pending action, whether or not its timeout is still running.
     */
    fun hasProcessingTask(): Boolean {
        return processingResourceList.isNotEmpty()
    }

    /**
     * Nested rather than inner, so it receives the ViewModel explicitly and reads its pending list
     * and size cache.
     */
    private class DownloadingTasksCallback(
        private val callback: ResultCallback<DownloadListResp>?,
        private val model: DeviceDownloadMgrViewModel
    ) : ResponseCallback<DownloadListResp>(){
        override fun onData(response: ApiResponse<DownloadListResp>) {
            response.data?.downloadingTaskList?.forEach {
                // Items with a pending action are flagged as loading, so a refresh keeps the
                // spinner shown for them.
                if (model.isProcessingTask(it.resourceParentID, it.resourceType, it.deviceID)) {
                    it.isLoading = true
                }
                it.childTaskList?.forEach { child ->
                    val downloadedFileSize: Long? = model.downloadSizeCache[child.downloadTaskID]
                    downloadedFileSize?.let {
                        child.downloadedFileSize = it
                    }
                }
            }
            if (callback != null) {
                callback.onResult(true, response.data)
            } else {
                model.downloadingLiveData.postValue(response.data)
            }
        }

        override fun onError(error: ApiError?) {
            if (callback != null) {
                callback.onResult(false, null)
            } else {
                model.downloadingLiveData.postValue(null)
            }
        }

    }

    override fun listenEvents(): List<String> {
        return eventList
    }

    /**
     * MessageUtils.listEvents derives the subscribed topics from this listener.
     */
    override fun listenTopics(): List<String>? = MessageUtils.listEvents(this)

    /**
     * The raw delivery callbacks below are passed to MessageUtils unchanged.
     */
    override fun onMessageDelivery(topics: Array<String>?, msg: ByteArray?, messageId: Long) {
        MessageUtils.notifyMessageDelivery(this, topics, msg, messageId)
    }

    override fun onRawMessageArrived(topic: String?, messageID: Long, message: String?) {
        MessageUtils.notifyRawMessage(this, topic, messageID, message)
    }

    override fun onRawMessageArrived(msg: String?, topic: String?, messageId: Long, payload: String?) {
        MessageUtils.dispatchRawMessage(this, msg, topic, messageId, payload)
    }

    companion object {
        const val MSG_RENEW_PROGRESS = 1000
        /**
         * 20 × 1000 = 20000 ms between renewal requests while notifications are enabled.
         */
        const val RENEW_INTERVAL = 20 * 1000L
        /**
         * Seconds, matching the TimeUnit.SECONDS passed to Observable.timer.
         */
        const val TASK_ACTION_TIMEOUT = 10L // 操作事件超时时间 10s
    }
}
