/*
 * Holds a dialog's image URL, target link, and total and daily display limits.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class DeviceActivityDialogConfig(
    val picUrl: String = "",    // 图片地址
    val targetUrl: String = "",    // 需要跳转的地址
    val showTimes: Int = 0, //可显示次数
    val dayShowTimes: Int = 0, //当天可显示次数
)
