/*
 * Holds one album-and-book entry; the two names default to empty, other text fields may be null,
 * and the integer isSeries is read through isSeriesFlag.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class AreaResourceFieldData(
    val albumName: String = "",
    val albumID: String?,
    val albumTag: String?,
    val albumTagFillColor: String?,
    val bookName: String = "",
    val bookID: String?,
    val subTitle: String?,
    val publishDate: String?,
    val updateDate: String?,
    val isSeries: Int, //是否系列册 1是 0否
    val zipUrl: String?,
    val coverUrl: String?

) {
    /**
     * Only 1 gives true; 0 and any other value give false.
     */
    val isSeriesFlag: Boolean
        get() = isSeries == 1
}
