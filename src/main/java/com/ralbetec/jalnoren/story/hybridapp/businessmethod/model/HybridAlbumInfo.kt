/*
 * Mutable album record with zero and empty-string defaults; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod.model

import androidx.annotation.Keep

@Keep
class HybridAlbumInfo {
    var albumID = 0L
    var audioCount = 0
    var playCount = 0L
    var price = 0.0
    var albumName = ""
    var coverUrl = ""
    var albumMark = ""
    var clientTag = ""
    var operateTag = ""
}
