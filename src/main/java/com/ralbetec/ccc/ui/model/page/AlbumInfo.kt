/*
 * Album details and tags; getTargetTag asks a routed service to turn operateTag into a target tag.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper

@Keep
data class AlbumInfo(
    val albumID: Long,
    val albumName: String,
    val coverUrl: String,
    val audioCount: String,
    val albumDes: String,

    val ageTag: String? = "",
    val typeTag: String? = "",
    val contentTag: String? = "",
    val operateTag: String = ""
) {

    /**
     * 获取 targetTag
     *
     * @return targetTag
     */
    fun getTargetTag(): String {

        // Looks up the service by name and runs its getTargetTag action on operateTag; the safe
        // cast turns any non-String result into null.
        val result = ServiceRouterHelper.getService("XbgAppService")
            .queryAction("getTargetTag")
            .execute(operateTag).data as? String

        // Falls back to operateTag unchanged when the service gives no string.
        return result ?: operateTag

    }
}
