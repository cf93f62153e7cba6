package com.ralbetec.ccc.ui.device.model

import androidx.annotation.Keep

/**
 * 移除处理中的任务
 */
@Keep
data class RemoveProcessingTaskMessage(
    val resourceParentID: Long,
    val resourceType: Int,
    val deviceID: String
)
