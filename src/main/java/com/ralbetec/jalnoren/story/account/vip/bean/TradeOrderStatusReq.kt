/*
 * Identifies one trade order by its trade number and merchant number, for a status request.
 */
package com.ralbetec.jalnoren.story.account.vip.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class TradeOrderStatusReq(
    val tradeNo: String,
    val merchantNo: String,
) : BaseModel()
