package ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.device.BleGattListener
import app.device.RawDataListener
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The phone's GATT link to one device, for a set-up plan (selsaria.espressif.plan.SelsariaClient): getGatt()
 * connects on its first call; once connected the services are discovered, the plan's service with its write and
 * notify characteristics is looked up, notifications are switched on and the custom callback hears of the three.
 * writeData writes one frame and waits up to the timeout for the write's answer; notifications go to the notify
 * parser. Every GATT event is handed on to the gatt callback as well.
 */
@SuppressLint("MissingPermission")
class BleGattClient(private val context: Context, private val device: BluetoothDevice) {
    var serviceUuid: UUID? = null
    var notifyCharUuid: UUID? = null
    var descriptorUuid: UUID? = null
    var writeCharUuid: UUID? = null

    private val handler = Handler(Looper.getMainLooper())
    private var notifyParser: RawDataListener? = null
    private var gattCallback: BluetoothGattCallback? = null
    private var customCallback: BleGattListener? = null
    private var gatt: BluetoothGatt? = null
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var timeout = 5000L
    private var mtu = -1
    private val writeResults = LinkedBlockingQueue<Int>()

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            gattCallback?.onConnectionStateChange(gatt, status, newState)
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            gattCallback?.onServicesDiscovered(gatt, status)
            if (status != BluetoothGatt.GATT_SUCCESS) return
            val service = serviceUuid?.let { gatt.getService(it) }
            val write = writeCharUuid?.let { service?.getCharacteristic(it) }
            val notify = notifyCharUuid?.let { service?.getCharacteristic(it) }
            writeCharacteristic = write
            if (notify != null) {
                gatt.setCharacteristicNotification(notify, true)
                descriptorUuid?.let { notify.getDescriptor(it) }?.let {
                    it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(it)
                }
            }
            customCallback?.onCharacteristicChanged(gatt, service, write, notify)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            notifyParser?.onRawData(characteristic.value ?: ByteArray(0))
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            writeResults.offer(status)
            gattCallback?.onCharacteristicWrite(gatt, characteristic, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            gattCallback?.onDescriptorWrite(gatt, descriptor, status)
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) this@BleGattClient.mtu = mtu
            gattCallback?.onMtuChanged(gatt, mtu, status)
        }
    }

    /** Runs the action on the main thread, where the plan's listeners are told of results. */
    fun post(action: Runnable) {
        handler.post(action)
    }

    fun setTimeout(timeout: Long) {
        this.timeout = timeout
    }

    fun getMtu() = mtu

    fun setNotifyParser(parser: RawDataListener?) {
        notifyParser = parser
    }

    fun setCustomCallback(callback: BleGattListener?) {
        customCallback = callback
    }

    fun setGattCallback(callback: BluetoothGattCallback?) {
        gattCallback = callback
    }

    /** An error of the link or of a frame, told to the custom callback. */
    fun notifyError(code: Int) {
        customCallback?.onMtuChanged2(code)
    }

    @Synchronized
    fun getGatt(): BluetoothGatt? {
        if (gatt == null) {
            gatt = device.connectGatt(context, false, callback)
        }
        return gatt
    }

    @Synchronized
    fun close() {
        gatt?.close()
        gatt = null
        writeCharacteristic = null
    }

    /**
     * Writes one frame to the write characteristic; true once the device took it. A write with no answer
     * within the timeout is told as error -4000.
     */
    fun writeData(data: ByteArray): Boolean {
        val gatt = gatt ?: return false
        val characteristic = writeCharacteristic ?: return false
        writeResults.clear()
        characteristic.value = data
        if (!gatt.writeCharacteristic(characteristic)) return false
        val status = writeResults.poll(timeout, TimeUnit.MILLISECONDS)
        if (status == null) {
            notifyError(-4000)
            return false
        }
        return status == BluetoothGatt.GATT_SUCCESS
    }
}
