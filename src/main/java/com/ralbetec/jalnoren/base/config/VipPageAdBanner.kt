/*
 * Immutable banner entry with title, image and target URL, defaulting empty.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class VipPageAdBanner(
    val title: String = "",
    val picUrl: String = "",
    val targetUrl: String = ""
)
