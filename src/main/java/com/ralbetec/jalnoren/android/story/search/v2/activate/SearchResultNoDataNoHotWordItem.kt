/*
 * Same shape and default text as SearchResultNoDataItem, but a distinct class lets the adapter
 * tell the two rows apart.
 */
package com.ralbetec.jalnoren.android.story.search.v2.activate

data class SearchResultNoDataNoHotWordItem(
    val text: String = "找不到相关内容～"
)
