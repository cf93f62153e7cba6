package deviceevent

import com.ralbetec.mqtt.pen.param.DeviceInfoResponse

/** Posted when a device's info (volume, power, version ...) has been read from it. */
data class DeviceInfoEvent(val deviceId: String, val response: DeviceInfoResponse)
