/*
 * Data model for one album in search results. Every field has a default, so an instance can be
 * built with no arguments: isComplete defaults to 1 and priceInfo to null.
 */
package com.ralbetec.jalnoren.android.story.search.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel
import com.ralbetec.jalnoren.story.beanV3.PriceInfo

data class SearchAlbumResult(
    val albumID: Int = 0,
    val albumName: String = "",
    val albumMark: String = "",
    val subTitle: String = "",
    val coverUrl: String = "",
    val clientTag: String = "",
    val price:Double=0.00,
    val isComplete: Int = 1,
    val priceInfo: PriceInfo? = null
) : BaseModel()
