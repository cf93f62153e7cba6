/*
 * Pairs a column ID with a table ID, both empty by default.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class ColumnPopupBean(
    val columnID: String = "",
    val tableID: String = ""
)
