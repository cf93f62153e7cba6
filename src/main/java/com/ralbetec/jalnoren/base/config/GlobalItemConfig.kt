/*
 * Wraps any item with its config ID and config version ID.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class GlobalItemConfig<T>(
    val item: T,
    val configID: Long,
    val configVerID: Long,
)
