/*
 * Album id and name pair, where an albumID of 0 is the default.
 */
package com.ralbetec.ccc.nfc.doll

import androidx.annotation.Keep

@Keep
data class SimpleAlbumInfo(
    val albumID: Long = 0,
    val albumName: String = ""
)
