/*
 * Holds the request data for adding a schedule for a course on a device.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import androidx.annotation.Keep

@Keep
open class AddJalrivelScheduleReq {
    var autoShutdown: Int = 0
    var courseID: Int = 0
    var deviceID: String = ""
    var startTime: Long = 0
}
