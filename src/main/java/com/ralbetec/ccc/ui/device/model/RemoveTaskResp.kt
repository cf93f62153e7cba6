package com.ralbetec.ccc.ui.device.model

import androidx.annotation.Keep

/**
 * 移除任务设备返回
 */
@Keep
data class RemoveTaskResp(
    val resourceParentID: Long,
    val resourceType: Int,
    val deviceID: String,
    val success: Boolean,
    var appAction: Int = -1
)
