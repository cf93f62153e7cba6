package com.ralbetec.jalnoren.android.story.search.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 推荐内容
 */
data class SearchRecommendResult(
    /** 搜索结果 */
    val searchAlbumResult: ArrayList<SearchAlbumResult> = arrayListOf(),
    /** 搜索结果Tag */
    val tagCollectResult: TagCollectResult? = null
) : BaseModel()
