/*
 * Holds the search hot-word entries for one age tag value.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class AgeHotWordsConfig(
    val ageTagValue: Int = 0,
    val keywords: List<SearchHotWordsConfig> = emptyList()
)
