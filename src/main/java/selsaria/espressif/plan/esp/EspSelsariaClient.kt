package selsaria.espressif.plan.esp

import android.bluetooth.BluetoothDevice
import android.content.Context
import ble.DeviceConfigParams
import selsaria.espressif.plan.SelsariaClient
import java.util.UUID

/**
 * The ESP set-up plan (PlanCode.PLAN_CODE_LEXIN): frames of DataSender on service ffff (write ff01, notify ff02),
 * a frame's type being its subtype shifted by two with 0 for a control and 1 for a data frame. No key is
 * negotiated (frames go unencrypted, without acks) and the device's notifications are not read.
 */
class EspSelsariaClient(context: Context, device: BluetoothDevice) : SelsariaClient(context, device) {
    private val dataSender = DataSender(this)

    init {
        getGattClient().apply {
            serviceUuid = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb")
            writeCharUuid = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")
            notifyCharUuid = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")
            descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        }
    }

    /** No key is negotiated. */
    fun getSecretKey() = ByteArray(16)

    /** Acks are not asked for, so none is awaited. */
    fun isSequenceAcked(sequence: Int) = true

    private fun send(type: Int, data: ByteArray? = null) = dataSender.send(false, false, type, data, false)

    override fun onReady() {
        notifyState(0)
    }

    override fun onStart() {
        send(9 shl 2)
    }

    override fun onStop() {
        send(5 shl 2)
    }

    override fun onFinish() {
        send(8 shl 2)
    }

    override fun onDataReceived(data: ByteArray) {
        notifyData(if (send((19 shl 2) or 1, data)) 0 else -1, data)
    }

    override fun handleParams(params: DeviceConfigParams) {
        val sent = send(2 shl 2, byteArrayOf(params.mode.toByte()))
            && send((2 shl 2) or 1, params.ssid)
            && send((3 shl 2) or 1, params.password.toByteArray())
            && send(3 shl 2)
        notifyError(if (sent) 0 else -3002)
    }
}
