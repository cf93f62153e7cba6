/*
 * Holds a single search hot word, empty by default.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class SearchHotWordsConfig(
    val keyword: String = "",
)
