/*
 * Kept code range from startCodeID to endCodeID, with a name, offset, picture and sort index.
 */
package com.ralbetec.ccc.ui.model.rec

import androidx.annotation.Keep

@Keep
data class RecStickerRangeEntity(
    val rangeName: String?,
    val rangeOffset: String?,
    val picUrl: String?,
    val startCodeID: Long,
    val endCodeID: Long,
    val sortIndex: Int
)
