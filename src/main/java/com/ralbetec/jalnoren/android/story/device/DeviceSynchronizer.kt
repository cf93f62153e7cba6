/*
 * Resolves a device id for a Bluetooth name and reports start, result or timeout to registered
 * listeners. The shared instance holds one sync job, a mutex that makes runs wait for one another,
 * and a main-looper Handler that fires a 6000 ms timeout. Each sync call cancels the previous job,
 * notifies start on the calling thread, launches a job that checks DeviceInfoCache and then polls
 * the device repository, and re-arms the timeout. A result removes the pending timeout, and a
 * timeout cancels the job; both reach listeners on the main thread.
 */
package com.ralbetec.jalnoren.android.story.device

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.model.DeviceBindRepository
import logging.Logger2
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

class DeviceSynchronizer private constructor() {

    /**
     * 伴生对象，定义静态方法
     */
    companion object {
        // 使用线程安全的懒加载持有者单例
        private val instanceHolder: Lazy<DeviceSynchronizer> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceSynchronizer()
        }

        // 提供单例的获取方法
        fun getInstance(): DeviceSynchronizer {
            return loadInstance()
        }

        // 内部函数，用于加载单例实例
        private fun loadInstance(): DeviceSynchronizer {
            return instanceHolder.value
        }
    }

    private var syncJob: Job? = null                                        //同步job
    private val deviceModel: DeviceBindRepository by lazy { DeviceBindRepository() }//拉取设备列表的model
    private val coroutineScope: CoroutineScope by lazy {
        // SupervisorJob keeps a failed sync job from cancelling the scope, so later syncs can
        // still launch.
        CoroutineScope(Dispatchers.Default + SupervisorJob())               //协程作用域
    }
    private val timeoutHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                TIMEOUT_CODE -> {
                    // The job is cancelled before listeners hear of the timeout, so polling stops
                    // first.
                    cancelSyncJob("超时取消拉取设备列表job")
                    notifyTimeout()
                }
            }
        }
    }
    private val mutex: Mutex by lazy { Mutex() }                   // 同步锁
    private val callbacks: MutableList<SyncListener> = ArrayList()      // 回调的集合

    /**
     * 添加回调
     */
    fun addCallback(callback: SyncListener) {
        // Adding the same listener twice has no effect, so it is notified once per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /**
     * 移除回调
     */
    fun removeCallback(callback: SyncListener) {
        callbacks.remove(callback)
    }

    /**
     * 同步设备id
     */
    fun syncDeviceInfo(bluetoothName: String) {
        cancelSyncJob("拉取设备列表，取消之前job")
        notifyStart()
        syncJob = coroutineScope.launch {
            // Cancellation is cooperative, so a new job waits here until the cancelled one leaves
            // the lock; withLock releases it on return or cancellation.
            mutex.withLock {
                // 先取一次缓存
                val cache = DeviceInfoCache.findByBluetoothName(bluetoothName)
                if (cache != null) {
                    withContext(Dispatchers.Main) {
                        // 取到缓存
                        notifyDeviceId(cache.deviceID)
                    }
                    return@launch
                }
                // 缓存中没有，就拉取设备列表，总共最多拉13次
                var id: String? = null
                // Every request waits 500 ms first, so 12 requests already take 6000 ms and the
                // timeout usually cancels the loop before all 13 run.
                for (i in 0 until 13) {
                    delay(500L)
                    Logger2.tag("pdw").log("开始拉取设备列表,第${i}次")
                    val result = fetchDeviceList(0, true, true, bluetoothName)
                    id = result
                    Logger2.tag("pdw").log("拉取设备列表结果:$result")
                    // If no attempt matches, listeners get the last result, null or empty.
                    if (!result.isNullOrEmpty()) {
                        break
                    }
                }
                withContext(Dispatchers.Main) {
                    notifyDeviceId(id)
                }
            }
        }
        // Logs only jobs that ended by cancellation, for example when superseded or timed out.
        syncJob?.invokeOnCompletion {
            if (it is CancellationException) {
                Logger2.tag("pdw").log("Job 被取消了, 原因：${it.message}")
            }
        }
        // Removing before sending leaves one pending timeout, counted from the latest call.
        timeoutHandler.removeMessages(TIMEOUT_CODE)
        timeoutHandler.sendEmptyMessageDelayed(TIMEOUT_CODE, TIMEOUT_INTERVAL)
    }

    /**
     * 拉一次设备列表，返回与蓝牙名匹配的设备id
     */
    private suspend fun fetchDeviceList(
        pageIndex: Int,
        showReloadDialog: Boolean,
        showToast: Boolean,
        bluetoothName: String
    ) = suspendCancellableCoroutine { continuation ->
        deviceModel.requestDevices(pageIndex, showReloadDialog, showToast) { _, response ->
            var deviceId: String? = null
            // The loop does not stop at a match, so the last device with that name wins; an empty
            // name or a null list gives null.
            response.deviceList?.forEach {
                if (bluetoothName.isNotEmpty() && it.bluetoothName == bluetoothName) {
                    deviceId = it.deviceID
                }
            }
            // If the repository never calls back, the coroutine stays suspended until the timeout
            // cancels it.
            continuation.resume(deviceId)
        }
    }

    // 通知deviceId
    private fun notifyDeviceId(deviceId: String?) {
        // A delivered result removes the timeout, so onTimeout does not follow it.
        timeoutHandler.removeMessages(TIMEOUT_CODE)
        callbacks.forEach { it.onDeviceIdFound(deviceId) }
    }

    // 通知开始了
    private fun notifyStart() {
        callbacks.forEach { it.onStart() }
    }

    // 通知超时了
    private fun notifyTimeout() {
        callbacks.forEach { it.onTimeout() }
    }

    // 取消同步job
    private fun cancelSyncJob(reason: String) {
        // Does nothing when no job exists or it has already finished.
        syncJob?.cancel(reason)
    }

    interface SyncListener {
        fun onStart()

        fun onDeviceIdFound(deviceId: String?)

        fun onTimeout()
    }
}

/**
 * Message what value shared by the timeout send, removal and handleMessage.
 */
private const val TIMEOUT_CODE = 1000
private const val TIMEOUT_INTERVAL = 6000L
