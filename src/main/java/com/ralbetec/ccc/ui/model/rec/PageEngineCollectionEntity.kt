/*
 * Kept record of an id, a data code and nullable field data; its TypedItem type is always 1.
 */
package com.ralbetec.ccc.ui.model.rec

import androidx.annotation.Keep
import com.ralbetec.ccc.ui.device.rec.TypedItem

@Keep
data class PageEngineCollectionEntity(val id: String, val dataCode: String, val fieldData: RecStickerCollectionFiledEntity?) :
    TypedItem {
    override val type: Int
        get() = 1
}
