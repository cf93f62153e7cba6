/*
 * Kept sticker item whose TypedItem type is always 2, and whose identity depends only on recCode.
 */
package com.ralbetec.ccc.ui.model.rec

import androidx.annotation.Keep
import com.ralbetec.ccc.ui.device.rec.TypedItem

@Keep
data class RecStickerItemEntity(
    var recCode: Long = 0,
    var fileName: String = "",
    var stickerCover: String? = null,
    var hasRecorded: Boolean = false,
    var showFileName: Boolean = false
) : TypedItem {
    override val type: Int
        get() = 2

    /**
     * Only recCode is compared, so two items with the same code are equal even when their other
     * fields differ; hashCode below uses recCode alone to match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RecStickerItemEntity) return false
        return recCode == other.recCode
    }

    override fun hashCode(): Int {
        return recCode.hashCode()
    }

}
