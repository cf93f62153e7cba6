/*
 * Mutable holder of resource ID strings, a result code, a success flag and a download source.
 */
package com.ralbetec.ccc.ui.model.download

import androidx.annotation.Keep

/**
 * @description 下载
 */
@Keep
data class AddDownTaskListResp @JvmOverloads constructor(
    var resourceParentIDs: String = "",

    var resourceIDs: String = "",

    var resultCode: String = "",

    var isSuccess: Boolean = false,
    var downFrom:Int=1
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var skipDownloadPageWithDeviceId: String? = null
}
