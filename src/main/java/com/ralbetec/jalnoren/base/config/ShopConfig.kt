/*
 * Holds a shop on/off flag and two URLs, defaulting to off and empty.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class ShopConfig(
    val enable: Boolean = false,
    val url: String = "",
    val orderListUrl: String = "",
)
