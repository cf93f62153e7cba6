/*
 * Full role record for a doll, adding display text, bind flags and an album list to the base
 * identifiers.
 */
package com.ralbetec.ccc.nfc.doll

import androidx.annotation.Keep

@Keep
class DollRoleInfo : SimpleDollRoleInfo() {
    var dollRoleName: String = ""
    var dollRolePic: String = ""
    var summary: String = ""
    var isBindRole: Boolean = false
    var isBindUID: Boolean = false
    var dollAlbumList: List<SimpleAlbumInfo> = ArrayList()
    /**
     * Only the first album counts; an empty list yields 0, so 0 means no album.
     */
    val albumID: Long
        get() {
            return if (dollAlbumList.isNotEmpty()) {
                dollAlbumList[0].albumID
            } else {
                0
            }
        }
}
