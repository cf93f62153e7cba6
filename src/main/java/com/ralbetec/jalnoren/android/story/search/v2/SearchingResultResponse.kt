/*
 * Holds a suggestion response: optional recommendations and a word list that defaults to empty.
 */
package com.ralbetec.jalnoren.android.story.search.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class SearchingResultResponse(
    /** 热门推荐 */
    val searchRecommendResult: SearchRecommendResult? = null,
    /** 搜索结果 */
    val wordList: ArrayList<SearchWord> = arrayListOf()
) : BaseModel()
