/*
 * One VIP benefit entry: description text and picture URL.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class VipRight(
    val rightDes: String = "",
    val rightPicUrl: String = ""
)
