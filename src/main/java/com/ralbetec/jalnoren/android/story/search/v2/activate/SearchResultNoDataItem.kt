/*
 * A list row model carrying one text field that defaults to a fixed message.
 */
package com.ralbetec.jalnoren.android.story.search.v2.activate

data class SearchResultNoDataItem(
    val text: String = "找不到相关内容～"
)
