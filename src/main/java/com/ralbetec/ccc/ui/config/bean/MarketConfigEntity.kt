/*
 * Holds one mutable redirect URL, with @Keep preserving its member names.
 */
package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep

@Keep
data class MarketConfigEntity(var redirecturl: String = "")
