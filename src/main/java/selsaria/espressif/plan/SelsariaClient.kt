/*
 * Wraps a BleGattClient for one device and runs protocol steps on a private single-thread
 * executor. Subclasses implement the start, stop, finish, ready, data and params hooks. The
 * schedule and send methods queue those hooks so they run one at a time in call order, and each
 * returns a Future, or null once close has dropped the executor. Results travel back through the
 * notify methods, which post to the gatt client so that the listener set via setCallback is read
 * when each posted task runs. Send and receive sequence counters and the packet length are exposed
 * as state for subclasses.
 */
package selsaria.espressif.plan

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context
import app.device.BleGattListener
import app.device.DeviceProtocolListener
import ble.BleGattClient
import ble.DeviceConfigParams
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

abstract class SelsariaClient(context: Context, device: BluetoothDevice) {
    /**
     * Every notify path reads this when its posted task runs. While it is null, events are
     * dropped.
     */
    private var callback: DeviceProtocolListener? = null

    private val minPacketLength = 20
    /**
     * -1 means no custom length is set; any other value is at least minPacketLength.
     */
    private var customPacketLength = -1
    private val gattClient = BleGattClient(context, device)

    private fun postCallback(action: () -> Unit) = gattClient.post(Runnable {
        action()
    })

    protected open fun notifyData(status: Int, data: ByteArray) {
        postCallback { getCallback()?.onDataReceived(status, data) }
    }

    protected open fun notifyResult(success: Boolean, statusCode: Int) {
        postCallback { getCallback()?.onConnectionStateChanged(success, statusCode) }
    }

    /**
     * With a single thread, submitted hooks run serially in submission order. close sets this to
     * null.
     */
    private var executor: ExecutorService? = Executors.newSingleThreadExecutor()

    /**
     * Close selsaria client and release source
     */
    @Synchronized
    open fun close() {
        gattClient.close()
        // shutdownNow interrupts the running hook and discards queued ones, so pending steps never
        // run after close.
        executor?.shutdownNow()
        executor = null
    }

    fun setCallback(listener: DeviceProtocolListener?) {
        callback = listener
    }

    fun setCustomPacketLength(length: Int) {
        // Non-positive input clears the setting, and small values are raised to the floor. For
        // example, 0 gives -1, 8 gives 20, and 200 stays 200.
        customPacketLength = if (length <= 0) -1 else Math.max(length, minPacketLength)
    }

    fun setTimeout(timeout: Long) {
        gattClient.setTimeout(timeout)
    }

    protected abstract fun onStart()

    protected abstract fun onStop()

    protected abstract fun onFinish()

    protected abstract fun onReady()

    protected abstract fun onDataReceived(data: ByteArray)

    protected abstract fun handleParams(params: DeviceConfigParams)

    fun scheduleReady(): Future<*>? {
        // The local copy is needed because Kotlin cannot smart-cast a mutable property. It also
        // keeps one executor reference for the rest of the call.
        val executor = executor
        if (executor == null) {
            return null
        }
        val future = executor.submit {
            onReady()
        }
        return future
    }

    fun scheduleStart(): Future<*>? {
        val executor = executor
        if (executor == null) {
            return null
        }
        val future = executor.submit {
            onStart()
        }
        return future
    }

    fun scheduleStop(): Future<*>? {
        val executor = executor
        if (executor == null) {
            return null
        }
        val future = executor.submit {
            onStop()
        }
        return future
    }

    fun scheduleFinish(): Future<*>? {
        val executor = executor
        if (executor == null) {
            return null
        }
        val future = executor.submit {
            onFinish()
        }
        return future
    }

    fun sendData(data: ByteArray): Future<*>? {
        val executor = executor
        if (executor == null) {
            return null
        }
        val future = executor.submit {
            onDataReceived(data)
        }
        return future
    }

    fun sendParams(params: DeviceConfigParams): Future<*>? {
        val executor = executor
        if (executor == null) {
            return null
        }
        val future = executor.submit {
            handleParams(params)
        }
        return future
    }

    fun getGattClient(): BleGattClient {
        return gattClient
    }

    @Synchronized
    open fun getGatt(): BluetoothGatt? {
        return gattClient.getGatt()
    }

    fun getCallback() = callback

    fun getCustomPacketLength() = customPacketLength

    /**
     * Both counters start at -1 and are returned as the same AtomicInteger instance, so callers
     * update them in place.
     */
    private val recvSequence = AtomicInteger(-1)

    fun getRecvSequence() = recvSequence

    private val sendSequence = AtomicInteger(-1)

    fun getSendSequence() = sendSequence

    fun setCustomCallback(callback: BleGattListener?) {
        gattClient.setCustomCallback(callback)
    }

    fun setGattCallback(callback: BluetoothGattCallback?) {
        gattClient.setGattCallback(callback)
    }

    protected open fun notifyState(status: Int) {
        // The status value is forwarded to the listener as the battery level.
        postCallback { getCallback()?.onBatteryLevelReceived(status) }
    }

    protected open fun notifyError(status: Int) {
        postCallback { getCallback()?.onErrorReceived(status) }
    }
}
