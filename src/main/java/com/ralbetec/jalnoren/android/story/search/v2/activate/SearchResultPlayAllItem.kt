/*
 * A list row model holding one label text with a fixed default.
 */
package com.ralbetec.jalnoren.android.story.search.v2.activate

data class SearchResultPlayAllItem(
    val text: String = "音频"
)
