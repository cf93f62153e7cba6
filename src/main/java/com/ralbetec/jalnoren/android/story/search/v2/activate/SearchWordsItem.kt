/*
 * The typed-word row model: setupWordUI reads word and shows it inside quotes.
 */
package com.ralbetec.jalnoren.android.story.search.v2.activate

data class SearchWordsItem(val word: String = "")
