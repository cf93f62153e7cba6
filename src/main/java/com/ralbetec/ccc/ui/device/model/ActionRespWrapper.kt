/*
 * Carries a device action result for one resource, using -1 for an unset appAction or
 * downloadState.
 */
package com.ralbetec.ccc.ui.device.model

import androidx.annotation.Keep

@Keep
data class ActionRespWrapper(
    val resourceParentID: Long,
    val resourceType: Int,
    val deviceID: String,
    val appAction: Int = -1,
    val downloadState: Int = -1,
    val success: Boolean,
)
