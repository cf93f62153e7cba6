/*
 * Holds the customer service contact target URL and message interface URL.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class CustomerServiceConfig(
    val contactTargetUrl: String = "",
    val msgInterfaceUrl: String = ""
)
