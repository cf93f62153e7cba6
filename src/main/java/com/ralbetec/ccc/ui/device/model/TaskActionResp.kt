package com.ralbetec.ccc.ui.device.model

import androidx.annotation.Keep

/**
 * 更新任务action接口返回
 */
@Keep
data class TaskActionResp(
    val appAction: Int,
    val loadingResourceParentID: Long,
    val loadingResourceType: Int
)
