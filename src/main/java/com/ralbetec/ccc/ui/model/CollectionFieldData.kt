/*
 * A plain, immutable record of album display details, all held as strings, including the audio
 * count.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class CollectionFieldData(
    val albumSummary: String,
    val albumID: String,
    val subTitle: String,
    val albumDes: String,
    val coverUrl: String,
    val albumName: String,
    val audioCount: String,
)
