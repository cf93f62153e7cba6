/*
 * Holds a search response: optional recommendations and optional paged audio results, each null
 * when absent.
 */
package com.ralbetec.jalnoren.android.story.search.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class SearchResultResponse(
    /** 热门推荐 */
    val searchRecommendResult: SearchRecommendResult? = null,
    /** 搜索结果 */
    val searchAudioPageResult: SearchAudioPageResult? = null
) : BaseModel()
