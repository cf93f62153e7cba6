/*
 * Holds one page of purchased albums; albumList may be null, and isNext defaults to false.
 */
package com.ralbetec.jalnoren.base.bean

import androidx.annotation.Keep
import com.ralbetec.jalnoren.core.mvp.BaseModel

@Keep
data class PurchaseListResp(
    val isNext: Boolean = false,
    val albumList: List<PurchaseListItemResp>?,
) : BaseModel()
