/*
 * Holds the VIP protocol popup switch, which defaults to 0.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class VipSwitchConfig(
    val vipProtocolSwitch: Int = 0 //vip协议弹窗开关：0-关，1-开，默认关
)
