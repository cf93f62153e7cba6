/*
 * Kept response pairing a record count string with a nullable entity list.
 */
package com.ralbetec.ccc.ui.model.rec

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class RecStickerCollectionResponse(val recordCount: String, val data: ArrayList<PageEngineCollectionEntity>?)
