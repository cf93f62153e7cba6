package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * requestSuc is the only var, so it can be set after construction.
 */
@Keep
data class DeviceAreaResp(
    val recordCount: Int,
    val data: List<AreaInfo> = arrayListOf(),
    var requestSuc: Boolean
) : Serializable {
    // requestSuc is left out of the string form
    override fun toString(): String = "DeviceAreaResp(recordCount=$recordCount, data=$data)"
}
