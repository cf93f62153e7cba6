package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep

/**
 * 购买产网关入口配置
 */
@Keep
data class BuyEntranceConfigEntity(
    var templateUrl: String = ""
)
