package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep

/**
 * 设备管理列表的推荐设备配置
 */
@Keep
data class DeviceRecommendConfigEntity(
    val coverUrl : String = "",
    val productKey: String = "",
    val actionType : Int = 0,
    val route: String = "",
    val templateUrl: String = "",//web跳转的url
    var configID: String = ""
)
