/*
 * Request data pairing a device ID, an album ID and a playlist type.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
data class AddPlayListReq(
    val deviceID: String,
    val albumID: Long,
    val playlistType: Int
)
