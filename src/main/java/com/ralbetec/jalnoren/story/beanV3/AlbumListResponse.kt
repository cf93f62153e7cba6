/*
 * Carries one page of albums with a next-page flag and total record count, defaulting to an empty
 * page.
 */
package com.ralbetec.jalnoren.story.beanV3

import androidx.annotation.Keep

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 专辑列表
 */
@Keep
data class AlbumListResponse(var isNext: Boolean = false,
                             var recordCount: Int = 0,
                             val albumList: MutableList<Album> = ArrayList()) : BaseModel() {

    /**
     * Each Album in albumList prints through Album's own toString.
     */
    override fun toString(): String {
        return "AlbumListResponse(isNext=$isNext, recordCount=$recordCount, albumList=$albumList)"
    }
}
