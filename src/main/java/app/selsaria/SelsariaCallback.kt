package app.selsaria

import android.bluetooth.BluetoothGatt
import blemodel.ScanResultItem

/**
 * What a set-up step hears of the phone's Bluetooth link to the device while it is shown (the set-up steps'
 * base, DeviceSelsariaBaseFragment, takes it; SelsariaConfigViewModel registers a step with SelsariaManager):
 * SelsariaManager's listener, each event ignored unless a step overrides it.
 */
interface SelsariaCallback : SelsariaListener {

    override fun onConnected() {}

    override fun onSecurity(success: Boolean) {}

    override fun onConfigured() {}

    override fun onScanResults(scanResults: MutableList<ScanResultItem>?) {}

    override fun onError(status: Int) {}

    override fun onDataPosted(success: Boolean, data: ByteArray?) {}

    override fun onReady() {}

    override fun onDeviceStatus(connected: Boolean, status: Int) {}

    /** The phone's Bluetooth adapter was switched on or off. */
    override fun onAdapterState(enabled: Boolean) {}

    /** The GATT link to the device was lost. */
    override fun onDisconnected(gatt: BluetoothGatt, status: Int, newState: Int) {}

    override fun onCustomData(success: Boolean, data: String?) {}
}
