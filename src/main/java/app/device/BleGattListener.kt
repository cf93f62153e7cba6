/*
 * Callbacks for GATT events: a characteristic change, with a service and two characteristics that
 * may be null, and a new MTU size.
 */
package app.device

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

interface BleGattListener {
    fun onCharacteristicChanged(gatt: BluetoothGatt,service: BluetoothGattService?,alertCharacter: BluetoothGattCharacteristic?,connectCharacter: BluetoothGattCharacteristic?)
    fun onMtuChanged2(mtu: Int)
}
