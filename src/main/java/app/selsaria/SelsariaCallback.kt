package app.selsaria

import android.bluetooth.BluetoothGatt

/**
 * What a set-up step hears of the phone's Bluetooth link to the device while it is shown (the set-up steps'
 * base, DeviceSelsariaBaseFragment, takes it; SelsariaConfigViewModel registers a step with the BLE client).
 */
interface SelsariaCallback {

    /** The phone's Bluetooth adapter was switched on or off. */
    fun onAdapterState(enabled: Boolean)

    /** The GATT link to the device was lost. */
    fun onDisconnected(gatt: BluetoothGatt, status: Int, newState: Int)
}
