/*
 * Request that pairs a package ID with a payment channel ID for a trade order.
 */
package com.ralbetec.jalnoren.story.account.vip.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class TradeOrderReq(
    val packageID: Long, //packageID
    val channelID: Long, //channelID
) : BaseModel()
