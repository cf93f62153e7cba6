/*
 * Drives a device-detail screen through a sequence of DetailState values by running status checks
 * in an IO coroutine and passing each state to statusCallback on the main thread. startFlow builds
 * a channelFlow that first checks the MQTT link and loads device details at the same time. It then
 * loads device info only if both checks succeeded and the cache reports the device online.
 * StatusFlowEmitter collects the flow, stores the latest state in endStatus and hides OfflineState
 * from the callback. completeBranoRio feeds MQTT connection events into the waiting check, and a
 * per-device flag in the companion lets a later startFlow skip the checks.
 */
package com.ralbetec.ccc.ui.device.fragment.detail

import com.ralbetec.ccc.core.eventbus.event.mqtt.BranoRio
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.fragment.detail.model.DeviceDetailModel
import logging.Logger2
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow

class RequestDeviceStatusManager(
    private val host: DeviceDetailFragmentV2,
    private val mViewModel: DeviceDetailModel,
) {
    companion object {
        /**
         * Lives in the companion, so it is shared by every manager instance; getDeviceFlag treats
         * an unknown device as true.
         */
        private val deviceStatusMap = HashMap<String, Boolean>()

        var processEnded = false

        /**
         * Only affects device IDs already in the map; it adds none.
         */
        fun resetAllDeviceFlags() {
            deviceStatusMap.forEach {
                deviceStatusMap[it.key] = true
            }
        }

        fun setDeviceFlag(deviceID: String, flag: Boolean) {
            deviceStatusMap[deviceID] = flag
        }

        fun getDeviceFlag(deviceID: String) = deviceStatusMap[deviceID] ?: true
    }

    /**
     * OfflineState only marks a successful check, so it updates endStatus but never reaches the
     * callback; RetryState also resets the counter and sets processEnded.
     */
    private inner class StatusFlowEmitter : FlowCollector<DetailState> {
        override suspend fun emit(value: DetailState) {
            endStatus = value
            Logger2.tag("panxxx").verbose("req status: ${endStatus::class.java.simpleName}")
            if (endStatus == OfflineState) return
            if (endStatus == RetryState) {
                processEnded = true
                requestCount.set(0)
            }
            withContext(Dispatchers.Main) {
                statusCallback?.invoke(value)
            }
        }
    }

    /**
     * Handles uncaught failures in scope by cancelling the failed context, the running flow job
     * and any pending MQTT wait.
     */
    private class DeviceStatusExceptionHandler(
        private val manager: RequestDeviceStatusManager,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            context.cancel()
            manager.flowJob?.cancel()
            manager.branoRioDeferred?.cancel()
        }
    }

    var endStatus: DetailState = EmptyState
        private set
    var statusCallback: ((DetailState) -> Unit)? = null
    private var flowJob: Job? = null
    /**
     * A single-use signal for the next MQTT status; completeBranoRio completes it and
     * waitMqttConnect replaces it once it is done.
     */
    private var branoRioDeferred: CompletableDeferred<BranoRio>? = null

    /**
     * Each of the two concurrent checks adds one on success, so 2 means both passed.
     */
    private val requestCount = AtomicInteger(0)

    private val exceptionHandler = DeviceStatusExceptionHandler(this)

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so startFlow can launch
     * again.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    /**
     * If MQTT is already connected this counts as a success straight away; otherwise it waits for
     * a connection event.
     */
    private suspend fun handleStatusEmit(producer: ProducerScope<DetailState>) {
        if (host.isMqttConnected()) {
            requestCount.incrementAndGet()
            producer.send(OfflineState)
        } else
            waitMqttConnect(producer)
    }

    private suspend fun deviceDetailObserver(producer: ProducerScope<DetailState>) {
        Logger2.tag("panxxx").debug("deviceDetailObserver")
        val deviceID = host.getDeviceId()
        if (deviceID == null) {
            producer.send(ContentState)
            return
        }

        // The result holds either a value or an exception, so exactly one of the two branches
        // below sends.
        val wrapperResult = mViewModel.getDeviceDetailAwait(deviceID)

        if (wrapperResult.isSuccess) {
            Logger2.tag("panxxx").info("Device Detail 获取成功...")
            requestCount.incrementAndGet()
            producer.send(OfflineState)
        }

        wrapperResult.exceptionOrNull()?.let {
            producer.send(ContentState)
        }
    }

    /**
     * Sends LoadingState, then RetryState on success or ErrorState on failure, with 150 ms pauses
     * between states.
     */
    private suspend fun deviceInfoObserver(producer: ProducerScope<DetailState>) {
        Logger2.tag("panxxx").debug("deviceInfoObserver")
        val deviceId = host.getDeviceId()
        if (deviceId == null) {
            producer.send(ErrorState)
            return
        }

        producer.send(LoadingState)
        delay(150)
        val wrapperResult = mViewModel.getDeviceInfoAwait(deviceId)

        if (wrapperResult.isSuccess) {
            // Clearing the flag makes the next startFlow for this device take the short path while
            // MQTT is connected.
            setDeviceFlag(deviceID = deviceId, false)
            delay(150)
            producer.send(RetryState)
        } else {
            delay(150)
            producer.send(ErrorState)
        }
    }

    private fun resetMqttDeferred() {
        // A completed deferred is no longer active, so each pass of the wait loop gets a fresh one
        // to await.
        if ((branoRioDeferred == null) || (!branoRioDeferred!!.isActive)) {
            branoRioDeferred = CompletableDeferred()
        }
    }

    private suspend fun waitMqttConnect(producer: ProducerScope<DetailState>) {
        loop@ while (true) {
            resetMqttDeferred()
            // If no status arrives within 30 000 ms, the wait gives up with ContentState.
            val status = withTimeoutOrNull(30_000L) { branoRioDeferred?.await() }
                ?: return producer.send(ContentState)
            // Statuses other than CONNECTED and DISCONNECTED are ignored, and the loop waits again
            // on a new deferred.
            when (status) {
                BranoRio.CONNECTED -> {
                    Logger2.tag("panxxx").info("Mqtt 链接成功...")
                    requestCount.incrementAndGet()
                    delay(150)
                    producer.send(OfflineState)
                    return
                }

                BranoRio.DISCONNECTED -> break@loop
                else -> Unit
            }
        }
        delay(150)
        producer.send(ContentState)
    }

    /**
     * Returns false when nothing is waiting or the deferred was already completed.
     */
    fun completeBranoRio(status: BranoRio) = branoRioDeferred?.complete(status) ?: false

    /**
     * Stops the running flow and reports endStatus directly; processEnded is true only when that
     * status is RetryState.
     */
    fun endProcessEarly(endStatus: DetailState = RetryState) {
        flowJob?.cancel()
        requestCount.set(0)
        this.endStatus = endStatus
        if (endStatus == RetryState) processEnded = true else processEnded = false
        CoroutineScope(Dispatchers.Main).launch {
            statusCallback?.invoke(this@RequestDeviceStatusManager.endStatus)
        }
    }

    fun destroy() {
        flowJob?.cancel()
        // After this the scope accepts no new work, so startFlow launches nothing.
        scope.cancel()
    }

    fun startFlow() {
        Logger2.tag("panxxx").info("req Start")
        processEnded = false
        // Cancels any earlier run so only one flow feeds statusCallback at a time.
        flowJob?.cancel()

        flowJob = scope.launch {
            channelFlow<DetailState> {
                try {
                    // Short path: the device was marked by an earlier device-info success and MQTT
                    // is up, so the run ends at once with RetryState.
                    if (host.getDeviceId()?.let { !getDeviceFlag(it) } == true && host.isMqttConnected()) {
                        mViewModel.getDeviceDetail(host.getDeviceId())
                        endProcessEarly()
                        Logger2.tag("panxxx").debug("startFlow reqDeviceAutoShutdownInfo")
                        host.reloadDeviceInfo()
                    } else {
                        requestCount.set(0)
                        send(EmptyState)

                        val jobs = mutableListOf<Job>()
                        var beforeCount = requestCount.get()
                        Logger2.tag("panxxx").debug("beforeCount: $beforeCount...")
                        if (beforeCount < 2) {
                            // Both checks run concurrently, and they must both finish before the
                            // count is read.
                            jobs.add(async { handleStatusEmit(this@channelFlow) })
                            jobs.add(async { deviceDetailObserver(this@channelFlow) })
                            jobs.joinAll()
                        }

                        val count = requestCount.get()
                        Logger2.tag("panxxx").debug("count: $count...")
                        // Any other count means a check failed, and that check has already sent
                        // ContentState.
                        if (count == 2) {
                            if (host.getDeviceId()
                                    ?.let { DeviceInfoCache.isOnline(it) } == true
                            ) {
                                deviceInfoObserver(this@channelFlow)
                            } else {
                                // The device is not cached as online, so device info is skipped
                                // and the run ends with RetryState.
                                send(RetryState)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Rethrowing as CancellationException makes the job end as cancelled, so
                    // exceptionHandler is not invoked.
                    throw CancellationException()
                }
            }.collect(StatusFlowEmitter())
        }
    }
}
