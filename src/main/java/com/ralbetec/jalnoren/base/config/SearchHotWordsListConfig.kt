/*
 * Wraps the searchHotWord list, which has no default and must be supplied.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class SearchHotWordsListConfig(
    val searchHotWord: List<AgeHotWordsConfig>
)
