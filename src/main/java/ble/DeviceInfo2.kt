package ble

/** One Wi-Fi network the device found: its type, name, address and signal. */
data class DeviceInfo2(var type: Int = 0, var name: String = "", var address: String = "", var signal: Int = 0)
