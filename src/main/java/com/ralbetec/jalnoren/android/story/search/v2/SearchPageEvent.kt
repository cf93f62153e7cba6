/*
 * Pairs a search page type with a keyword that defaults to empty. Two events are equal, and hash
 * alike, only when both the type and the keyword match, so SearchPageEvent(Result) equals
 * SearchPageEvent(Result, "").
 */
package com.ralbetec.jalnoren.android.story.search.v2

/**
 * 搜索相关事件
 *
 * @property type 事件类型
 * @property keyWord 事件关键词
 */
class SearchPageEvent(val type: SearchPageType, val keyWord: String = "") {

    override fun toString(): String {
        return "SearchPageEvent(type=$type, keyWord=$keyWord)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchPageEvent) return false

        if (type != other.type) return false
        if (keyWord != other.keyWord) return false

        return true
    }

    /**
     * Combines the two fields as 31 times the type hash plus the keyword hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + keyWord.hashCode()
        return result
    }

}
