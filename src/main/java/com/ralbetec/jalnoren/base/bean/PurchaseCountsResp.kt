/*
 * Holds two purchase counts, for albums and picture-book albums, each with a constructor default
 * of zero.
 */
package com.ralbetec.jalnoren.base.bean

import androidx.annotation.Keep
import com.ralbetec.jalnoren.core.mvp.BaseModel

@Keep
data class PurchaseCountsResp(
    val albumCount: Int = 0,
    val pictureBookAlbumCount: Int = 0,
) : BaseModel()
