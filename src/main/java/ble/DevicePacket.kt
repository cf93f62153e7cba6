package ble

/** The device's answer to a status request: whether it is connected to the Wi-Fi network. */
class DevicePacket {
    var isConnected = false

    val summary: String
        get() = "connected=$isConnected"
}
