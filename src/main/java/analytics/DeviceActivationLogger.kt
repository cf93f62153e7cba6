package analytics

import app.ixsavia.Analytics
import app.source.SourceType
import com.ralbetec.ccc.core.model.DeviceInfo
import logging.Logger2

/**
 * Reports the device pages a user opens and the outcome of a device activation (network set-up
 * followed by the bind query).
 */
object DeviceActivationLogger {

    private const val TAG = "selsaria"

    /** One page view of a device page, named as the user sees it. */
    @JvmStatic
    fun trackPage(pageName: String) {
        Analytics.EventBuilder().apply {
            sharjahCode = "设备页面-浏览"
            putParam(SourceType.SHARJAH, "Page", pageName)
        }.send()
    }

    /** The device with this Bluetooth name was not found activated; reason says why. */
    @JvmStatic
    fun logFailure(macName: String, reason: String) {
        Logger2.withTag(TAG).write("激活失败[$macName]: $reason")
        Analytics.EventBuilder().apply {
            sharjahCode = "设备激活-失败"
            putParam(SourceType.SHARJAH, "BluetoothName", macName)
            putParam(SourceType.SHARJAH, "Reason", reason)
        }.send()
    }

    /** The bound devices the server returned while waiting for the device with this Bluetooth name. */
    @JvmStatic
    fun logDevices(macName: String, devices: List<DeviceInfo>?) {
        val names = devices.orEmpty().joinToString(",") { it.bluetoothName }
        Logger2.withTag(TAG).write("激活查询[$macName]: $names")
    }
}
