/*
 * Response to adding a playlist; skipDeviceId is a body property, so equals and copy ignore it.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
data class AddPlayListResp(
    val playlistDownState: Int = 3
){
    var skipDeviceId:String? =null
}
