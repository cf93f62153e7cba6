/*
 * Holds reminder text and an optional VIP rights list; only content can change.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class VipAutoPayRemainConfig(
    val title: String = "",
    var content: String = "",
    val vipRightList:List<VipRight>? =null
)
