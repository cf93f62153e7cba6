/*
 * Sends analytics events for the add-device flow, one method per step. Each method names its step
 * through sharjahCode and adds product, model and step-specific parameters under
 * SourceType.SHARJAH, leaving out a null model or product. BindingState comes from the shared
 * bound flag, which only the two start methods set. Every later event therefore reports the value
 * passed to the most recent start call, or an unbound device if no start call has run yet. Timed
 * events turn a millisecond span into whole seconds through formatDuration.
 */
package app.tracking

import app.ixsavia.Analytics
import app.source.SourceType

object DeviceBindingTracker {

    @JvmStatic
    val eventMap = mutableMapOf<String, Pair<String, String>>()
    /**
     * Starts false and changes only when trackStartNetworkConfig or trackStartBluetoothConnect
     * runs. Nothing resets it, so the value carries over into the next add-device attempt until a
     * start method runs again.
     */
    private var bound: Boolean = false

    @JvmStatic
    fun trackAddDeviceConnectFailed(errorCode: String, model: String?, product: String?) {
        val eventBuilder = Analytics.EventBuilder().apply {
            sharjahCode = "添加设备-连接网络失败"
            // Product and Model are added only when they are non-null, while ErrorCode is always
            // sent as given.
            product?.let {
                putParam(SourceType.SHARJAH, "Product", it)
            }
            putParam(SourceType.SHARJAH, "ErrorCode", errorCode)
            model?.let {
                putParam(SourceType.SHARJAH, "Model", it)
            }
            putParam(SourceType.SHARJAH, "BindingState", getBindingState())

        }
        eventBuilder.send()
    }

    @JvmStatic
    fun trackBluetoothConnected(model: String?, product: String?) {
        val eventBuilder = Analytics.EventBuilder().apply {
            sharjahCode = "添加设备-连接蓝牙成功"
            model?.let {
                putParam(SourceType.SHARJAH, "Model", it)
            }
            product?.let {
                putParam(SourceType.SHARJAH, "Product", it)
            }
            putParam(SourceType.SHARJAH, "BindingState", getBindingState())
        }
        eventBuilder.send()
    }

    @JvmStatic
    fun trackMqttConnected(model: String?, product: String?, startTime: Long, endTime: Long) {
        val eventBuilder = Analytics.EventBuilder().apply {
            sharjahCode = "添加设备-连接MQTT成功"
            product?.let {
                putParam(SourceType.SHARJAH, "Product", it)
            }
            // Time is the rounded-up second count from formatDuration, sent as a string.
            val duration = formatDuration(startTime, endTime)
            putParam(SourceType.SHARJAH, "Time", duration)

            model?.let {
                putParam(SourceType.SHARJAH, "Model", it)
            }
            putParam(SourceType.SHARJAH, "BindingState", getBindingState())

        }
        eventBuilder.send()
    }

    /** 耗时秒数：不足一秒的部分向上取整，耗时为 0 时记为 1 **/
    private fun formatDuration(startTime: Long, endTime: Long): String {
        // Example: 1500 ms gives 1 + 1 = 2, 2000 ms gives exactly 2, 1 ms gives 0 + 1 = 1, and 0
        // ms gives 0 + 1 = 1.
        val durationMs = endTime - startTime
        val durationS = durationMs / 1000
        return (if (durationMs == 0L || durationMs % 1000 != 0L) durationS + 1 else durationS).toString()
    }

    /**
     * Unlike the success event, this one carries a Reason string, which is sent even when it is
     * blank.
     */
    @JvmStatic
    fun trackDeviceInfoFailed(model: String?, product: String?, reason: String) {
        val eventBuilder = Analytics.EventBuilder().apply {
            sharjahCode = "添加设备-获取设备信息失败"
            product?.let {
                putParam(SourceType.SHARJAH, "Product", it)
            }
            putParam(SourceType.SHARJAH, "Reason", reason)
            model?.let {
                putParam(SourceType.SHARJAH, "Model", it)
            }
            putParam(SourceType.SHARJAH, "BindingState", getBindingState())

        }
        eventBuilder.send()
    }

    @JvmStatic
    fun trackDeviceInfoSucceeded(model: String?, product: String?) {
        val eventBuilder = Analytics.EventBuilder().apply {
            sharjahCode = "添加设备-获取设备信息成功"
            model?.let {
                putParam(SourceType.SHARJAH, "Model", it)
            }
            product?.let {
                putParam(SourceType.SHARJAH, "Product", it)
            }
            putParam(SourceType.SHARJAH, "BindingState", getBindingState())

        }
        eventBuilder.send()
    }

    @JvmStatic
    fun trackNetworkConfigSucceeded(model: String?, product: String?) {
        val eventBuilder = Analytics.EventBuilder().apply {
            sharjahCode = "添加设备-配置网络成功"
            model?.let {
                putParam(SourceType.SHARJAH, "Model", it)
            }
            product?.let {
                putParam(SourceType.SHARJAH, "Product", it)
            }
            putParam(SourceType.SHARJAH, "BindingState", getBindingState())

        }
        eventBuilder.send()
    }

    /**
     * Takes the same parameters as trackMqttConnected, so the two events differ only in their step
     * name.
     */
    @JvmStatic
    fun trackBluetoothSearchSucceeded(model: String?, product: String?, startTime: Long, endTime: Long) {
        val eventBuilder = Analytics.EventBuilder().apply {
            sharjahCode = "添加设备-搜索蓝牙成功"
            product?.let {
                putParam(SourceType.SHARJAH, "Product", it)
            }
            val duration = formatDuration(startTime, endTime)
            putParam(SourceType.SHARJAH, "Time", duration)

            model?.let {
                putParam(SourceType.SHARJAH, "Model", it)
            }
            putParam(SourceType.SHARJAH, "BindingState", getBindingState())

        }
        eventBuilder.send()
    }

    /**
     * Times the network search with the same rounding as the Bluetooth search.
     */
    @JvmStatic
    fun trackNetworkSearchSucceeded(model: String?, product: String?, startTime: Long, endTime: Long) {
        val eventBuilder = Analytics.EventBuilder().apply {
            sharjahCode = "添加设备-搜索网络成功"
            product?.let {
                putParam(SourceType.SHARJAH, "Product", it)
            }
            val duration = formatDuration(startTime, endTime)
            putParam(SourceType.SHARJAH, "Time", duration)

            model?.let {
                putParam(SourceType.SHARJAH, "Model", it)
            }
            putParam(SourceType.SHARJAH, "BindingState", getBindingState())

        }
        eventBuilder.send()
    }

    @JvmStatic
    fun trackStartNetworkConfig(model: String?, product: String?, isBound: Boolean) {
        val eventBuilder = Analytics.EventBuilder().apply {
            sharjahCode = "添加设备-开始配网"
            model?.let {
                putParam(SourceType.SHARJAH, "Model", it)
            }
            product?.let {
                putParam(SourceType.SHARJAH, "Product", it)
            }
            // Setting bound before getBindingState makes this event already report the new state,
            // and the value then stays for every later event.
            bound = isBound
            putParam(SourceType.SHARJAH, "BindingState", getBindingState())
        }
        eventBuilder.send()
    }

    @JvmStatic
    fun trackStartBluetoothConnect(model: String?, product: String?, isBound: Boolean) {
        val eventBuilder = Analytics.EventBuilder().apply {
            sharjahCode = "添加设备-开始连接蓝牙"
            model?.let {
                putParam(SourceType.SHARJAH, "Model", it)
            }
            product?.let {
                putParam(SourceType.SHARJAH, "Product", it)
            }
            // Same order as in trackStartNetworkConfig: the flag is set first, so this event and
            // every later one report it.
            bound = isBound
            putParam(SourceType.SHARJAH, "BindingState", getBindingState())
        }
        eventBuilder.send()
    }

    /**
     * Maps the shared flag to the Chinese label for a bound or an unbound device; the label is
     * sent as the parameter value.
     */
    private fun getBindingState(): String {
        return if (bound) "已绑定的设备" else "未绑定的设备"
    }
}
