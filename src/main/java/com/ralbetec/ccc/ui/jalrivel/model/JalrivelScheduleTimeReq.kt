/*
 * Request body with a schedule id, device id and start time.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import androidx.annotation.Keep

@Keep
data class JalrivelScheduleTimeReq(
    var scheduleID: String = "",
    var deviceID: String = "",
    var startTime: Long = 0
)
