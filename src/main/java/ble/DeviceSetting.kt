package ble

/** The device's settings as a plan reads them: its firmware version. */
class DeviceSetting {
    var version = ""
}
