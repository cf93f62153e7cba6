/*
 * Trade order reply carrying order identifiers, channel and provider codes, payment data and VIP
 * start and end times; every field defaults to empty or zero.
 */
package com.ralbetec.jalnoren.story.account.vip.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class TradeOrderRsp(
    val tradeNo : String = "",
    val merchantNo : String = "",
    val channelCode : String ="",
    val providerCode : String = "",
    val payData : PayDataBean = PayDataBean(),
    val vipStartTime : Long = 0L,
    val vipEndTime : Long = 0L,
) : BaseModel()
