/*
 * Keeps recent search words, newest first, as one string in a CacheStore entry. addWord reads the
 * current list through getHistory, moves the word to the front and writes the list back with each
 * entry quoted. getHistory parses both quoted and plain comma-separated text. clearHistory writes
 * an empty string, which getHistory reports as null.
 */
package com.ralbetec.jalnoren.android.story.search.v2.utils

import com.ralbetec.jalnoren.core.BaseApplication
import app.keys.CacheStore

class SearchHistoryStore {

    companion object {
        private const val KEY_SEARCH_HISTORY = "search_history_word"

        /**
         * Created once on first access to instance, under a lock, so concurrent first callers
         * share one store.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SearchHistoryStore() }

        val instance: SearchHistoryStore by instanceHolder
    }

    private val historyStore = CacheStore(BaseApplication.getContext(), KEY_SEARCH_HISTORY)

    fun getHistory(): List<String>? {
        val historyString = historyStore.getString(KEY_SEARCH_HISTORY, "")
        if (historyString.isEmpty()) {
            return null
        }

        // 带引号的格式：去掉首尾引号后按 "," 拆分，否则按 , 拆分
        val historyList = if (historyString.startsWith("\"")) {
            // Example: stored text "a","b" loses its leading and trailing quote to become a","b,
            // which splits on "," into a and b.
            val trimmedString = historyString.subSequence(1, historyString.length).let {
                if (it.endsWith("\"")) {
                    it.subSequence(0, it.lastIndex)
                } else it
            }
            trimmedString
                .split("\",\"")
        } else {
            historyString.split(",")
        }

        // 最多取 20 条
        return historyList
            .subList(0, minOf(historyList.size, 20))
            .map { it.trim() }
    }

    fun addWord(word: String?) {
        if (word == null) {
            return
        }

        val wordTrimmed = word.trim()

        // getHistory returns at most 20 words, so the saved list holds at most 21 once the new
        // word is added.
        val historyWords = getHistory()?.toMutableList() ?: mutableListOf()

        // Dropping the earlier occurrence keeps a repeated search from being listed twice; remove
        // drops only the first match.
        if (historyWords.contains(wordTrimmed)) {
            historyWords.remove(wordTrimmed)
        }

        historyWords.add(0, wordTrimmed)

        val newHistoryString = historyWords.joinToString(",") { "\"$it\"" }

        historyStore.putString(KEY_SEARCH_HISTORY, newHistoryString)
    }

    fun clearHistory() {
        historyStore.putString(KEY_SEARCH_HISTORY, "")
    }

}
