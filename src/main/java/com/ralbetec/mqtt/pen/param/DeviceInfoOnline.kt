/*
 * Device online/offline notice: a client ID plus a type code, offline unless set.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

/**
 * Description:设备上下线通知
 */
@Keep
data class DeviceInfoOnline(
    var onlineType: Int = ONLINE_TYPE_OFFLINE,
    var clientID: String = ""
) {
    companion object {
        /**
         * onlineType uses only these two codes.
         */
        const val ONLINE_TYPE_ONLINE = 1
        const val ONLINE_TYPE_OFFLINE = 2
    }
}
