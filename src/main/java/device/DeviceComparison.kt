/*
 * Compares two device records field by field, returning false at the first mismatch in ID,
 * picture, model name, status or addVipID.
 */
package device

import com.ralbetec.ccc.core.model.DeviceInfo

fun DeviceInfo.isSameDevice(newDevice: DeviceInfo): Boolean {
    if (this.deviceID != newDevice.deviceID) {
        return false
    }
    if (this.devicePic != newDevice.devicePic) {
        return false
    }
    if (this.deviceModelName != newDevice.deviceModelName) {
        return false
    }
    if (this.status != newDevice.status) {
        return false
    }
    if (this.addVipID != newDevice.addVipID) {
        return false
    }

    // Reached only when those five fields match, so equals decides on any other fields.
    return this == newDevice
}
