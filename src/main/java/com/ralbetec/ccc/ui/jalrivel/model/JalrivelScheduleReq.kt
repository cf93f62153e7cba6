package com.ralbetec.ccc.ui.jalrivel.model

import androidx.annotation.Keep

/**
 * 启蒙请求参数
 */
@Keep
data class JalrivelScheduleReq(
    var scheduleID: String = "",
    var deviceID: String = ""
)
