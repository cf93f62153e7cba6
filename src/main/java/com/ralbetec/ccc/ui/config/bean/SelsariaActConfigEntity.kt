/*
 * Holds one activity config entry: links, product key, picture and configID. It can also tell
 * whether the entry targets VIP or normal users.
 */
package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep

@Keep
data class SelsariaActConfigEntity @JvmOverloads constructor(
    val templateUrl: String = "",
    val productKey: String = "",
    /*是否过滤激活设备*/
    val isFilterateActivedDevice: Boolean = false,
    val picUrl: String = "",
    val vipType: String = "",
    var configID: Int = 0
) {

    companion object {
        private const val VIP_TYPE_NORMAL = "1"//普通用户
        private const val VIP_TYPE_VIP = "2"//vip用户
    }

    /**
     * Checks only the last character. For vipType "12", VIP gives true and normal gives false; an
     * empty vipType gives false for both.
     */
    fun checkVipType(isVip: Boolean): Boolean =
        vipType.endsWith(if (isVip)  VIP_TYPE_VIP else VIP_TYPE_NORMAL)

}
