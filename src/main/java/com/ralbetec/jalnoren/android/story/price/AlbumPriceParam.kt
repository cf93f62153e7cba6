/*
 * Carries the album tag strings, publish type and prices that AlbumPriceStrategy reads; each field
 * defaults to empty, zero or null.
 */
package com.ralbetec.jalnoren.android.story.price

import com.ralbetec.jalnoren.story.beanV3.PriceInfo

class AlbumPriceParam(
    val markTag: String = "",
    val albumMark: String = "",
    val publishType: Int = 0,
    val refPrice: Double = 0.0,
    val albumPrice: Double = 0.0,
    val albumPriceInfo: PriceInfo? = null
) : PriceParam()
