package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

/**
 * Describe: 专辑包列表请求参数
 */

@Keep
data class DeviceAlbumListReq(
    val pageIndex: Int = 0,
    //bookIDs
    val bookIDs: String = "",
    //包ID
    val packageIDs: String = "",
)
