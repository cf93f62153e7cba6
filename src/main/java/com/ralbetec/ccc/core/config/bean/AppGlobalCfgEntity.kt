/*
 * Holds a refresh interval in seconds, defaulting to 30 when none is passed.
 */
package com.ralbetec.ccc.core.config.bean

import androidx.annotation.Keep

@Keep
data class AppGlobalCfgEntity(
    val refreshIntervalSeconds: Int = 30
)
