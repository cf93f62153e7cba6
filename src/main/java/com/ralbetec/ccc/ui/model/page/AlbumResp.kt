/*
 * Wraps a single AlbumInfo; @Keep keeps the class from being removed or renamed when code is
 * shrunk.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
data class AlbumResp(
    val albumInfo: AlbumInfo
)
