/*
 * A list row model whose text field defaults to a short fixed heading.
 */
package com.ralbetec.jalnoren.android.story.search.v2.activate

data class SearchResultTitleItem(
    val text: String = "推荐"
)
