/*
 * Names a result tag and its album count, which default to empty and zero.
 */
package com.ralbetec.jalnoren.android.story.search.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class TagCollectResult(
    /** 搜索结果Tag标签 */
    val tagName: String = "",
    /** 搜索结果专辑总数 */
    val tagAlbumCount: Int = 0,
) : BaseModel()
