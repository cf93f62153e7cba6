/*
 * Carries collection entries, their record and layout column counts, and a mutable success flag.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class DeviceCollectionResp(
    val data: List<CollectionInfo> = arrayListOf(),
    val recordCount: Int,
    val layoutColumn: Int,
    var requestSuc: Boolean
)
