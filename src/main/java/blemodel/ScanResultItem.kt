package blemodel

/** A Wi-Fi network of the device's scan, as the set-up steps list it. */
class ScanResultItem(val ssid: String, val rssi: Int, val type: Int)
