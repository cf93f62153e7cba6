/*
 * Receives device protocol events: connection state with a status, device info, battery level,
 * settings, lists, error codes and data. Several calls pair an index with their payload.
 */
package app.device

import ble.DeviceInfo2
import ble.DevicePacket
import ble.DeviceSetting

interface DeviceProtocolListener {
    fun onConnectionStateChanged(connected: Boolean, status: Int)
    fun onDeviceInfoReceived(index: Int, packet: DevicePacket?)
    fun onBatteryLevelReceived(level: Int)
    fun onSettingReceived(index: Int, setting: DeviceSetting?)
    fun onListReceived(index: Int, list: List<DeviceInfo2>)
    fun onErrorReceived(errorCode: Int)
    fun onDataReceived(index: Int, data: ByteArray)
    fun onPacketReceived(pkgType: Int, subType: Int, dataBytes: ByteArray): Boolean
    fun onRawDataReceived(class_type: Int, data: ByteArray)
}
