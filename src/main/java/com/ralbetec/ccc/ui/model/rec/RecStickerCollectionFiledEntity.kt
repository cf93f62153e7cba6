/*
 * Kept record describing a record book; every field, including the code count, is a nullable
 * string.
 */
package com.ralbetec.ccc.ui.model.rec

import androidx.annotation.Keep

@Keep
data class RecStickerCollectionFiledEntity(
    val recordBookID: String?,
    val recordBookName: String?,
    val coverUrl: String?,
    val summary: String?,
    val codeCount: String?,
    val contentPicUrl: String?,
    val bgColor: String?
)
