/*
 * Holds one purchased album from a purchase list response. hasCompleted treats only an isComplete
 * of 1 as complete, so the default 0 reads as incomplete.
 */
package com.ralbetec.jalnoren.base.bean

import androidx.annotation.Keep
import com.ralbetec.jalnoren.core.mvp.BaseModel

@Keep
data class PurchaseListItemResp(
    val albumID: Long = 0,
    val albumName: String = "",
    val coverUrl: String = "",
    val clientTag: String = "",
    val audioCount: Int = 0,
    val isComplete: Int = 0,
    val albumMark: String = "",
    val price: Double = 0.0,
) : BaseModel() {
    fun hasCompleted(): Boolean {
        return if (isComplete == 1) true else false
    }

}
