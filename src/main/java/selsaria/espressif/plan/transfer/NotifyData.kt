package selsaria.espressif.plan.transfer

/**
 * One notification of the device as NotificationParser reads it: the protocol (first byte), a status report or
 * ack (status and value), or a package of the Wi-Fi list (header bytes, then the data from byte 6). The list's
 * package count, index and data length are its header bytes 2, 3 and 4, as DataSender writes them in a frame.
 */
class NotifyData {
    var protocol = 0
    var type = 0
    var data = ByteArray(0)
    var response = ByteArray(0)
    var status = 0
    var statusValue = 0
    var wifiState = 0
    var hssiState = 0
    var passLevel = 0
    var timeCounter = 0
    var invalidVariable = 0
    var tailValue = 0

    val pkgCount get() = hssiState
    val pkgIndex get() = passLevel
    val dataLength get() = timeCounter
    val isLastPackage get() = pkgIndex >= pkgCount
    val success get() = status == 0
    val statusData get() = statusValue
    val sequence get() = statusValue
}
