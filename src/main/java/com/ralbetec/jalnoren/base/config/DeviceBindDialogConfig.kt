/*
 * Pairs an image URL with a target link, both defaulting to empty.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class DeviceBindDialogConfig(
    val picUrl: String = "",    // 图片地址
    val targetUrl: String = "",    // 需要跳转的地址
)
