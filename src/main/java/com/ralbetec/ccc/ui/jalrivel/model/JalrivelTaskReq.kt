/*
 * Request body with a schedule data id, device id and execute type.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import androidx.annotation.Keep

@Keep
data class JalrivelTaskReq(
    val scheduleDataID: Int = 0,
    val deviceID: String = "",
    val executeType: Int = 0
)
