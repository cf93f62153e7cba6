/*
 * Kept record book response with two integer counts and a nullable list of code ranges.
 */
package com.ralbetec.ccc.ui.model.rec

import androidx.annotation.Keep

@Keep
data class RecStickerListResponse(
    val recordBookID: String,
    val recordBookName: String,
    val codeCount: Int,
    val codeRangeCount: Int,
    val recordCodeRangeList: List<RecStickerRangeEntity>?
)
