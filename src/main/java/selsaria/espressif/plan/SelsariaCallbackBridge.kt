/*
 * Lets protocol handlers report scan results, device info, settings, raw data and GATT errors back
 * to a SelsariaClient's listener. Most reports are handed to the client's BleGattClient.post
 * instead of running on the caller's thread, and the listener is looked up only when the posted
 * task runs.
 */
package selsaria.espressif.plan

import app.device.RawDataListener
import ble.DeviceInfo2
import ble.DevicePacket
import ble.DeviceSetting

/**
 * Forwards results to selsariaClient's listener, posting through the same gattClient as SelsariaClient.
 */
abstract class SelsariaCallbackBridge(private val selsariaClient: SelsariaClient) : RawDataListener {

    /**
     * Runs synchronously on the caller's thread, unlike the posting notifiers, and returns false
     * when no listener is set.
     */
    protected fun notifyCustomData(pkgType: Int, subType: Int, dataBytes: ByteArray): Boolean {
        return selsariaClient.getCallback()?.onPacketReceived(pkgType, subType, dataBytes) ?: false
    }

    /**
     * Taken once at construction; SelsariaClient's gattClient is a val, so it never changes.
     */
    private val gattClient = selsariaClient.getGattClient()

    fun notifyScanResults(status: Int, results: List<DeviceInfo2>) {
        postCallback { selsariaClient.getCallback()?.onListReceived(status, results) }
    }

    fun notifyGattError(errCode: Int) {
        // Routed to the gatt client itself rather than to the listener.
        postCallback { gattClient.notifyError(errCode) }
    }

    fun notifyDataReceived(data: ByteArray) {
        // The status is always passed as 0.
        postCallback { selsariaClient.getCallback()?.onRawDataReceived(0, data) }
    }

    fun notifyResponse(status: Int, response: DevicePacket?) {
        postCallback { selsariaClient.getCallback()?.onDeviceInfoReceived(status, response) }
    }

    fun notifyDeviceStatus(status: Int, response: DeviceSetting?) {
        postCallback { selsariaClient.getCallback()?.onSettingReceived(status, response) }
    }

    private fun postCallback(action: () -> Unit) = gattClient.post(Runnable {
        action()
    })
}
