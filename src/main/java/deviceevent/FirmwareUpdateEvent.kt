package deviceevent

import com.ralbetec.mqtt.pen.param.FirmwareUpdateResponse

/** Posted when a device reports how its firmware upgrade goes: the report, its result code and message. */
data class FirmwareUpdateEvent(
    val data: FirmwareUpdateResponse,
    val resultCode: String,
    val resultMsg: String?,
    val deviceId: String
)
