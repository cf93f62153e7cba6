package com.ralbetec.jalnoren.story.account.vip.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 交易订单状态Rsp
 */
data class TradeOrderStatusRsp(
    val tradeStatus: Int = 0,
    val notifyStatus: Int = 0,
    val payStatus: Int = 0,
    val isBase: Int = 0,
    val vipStartTime: Long = 0,
    val vipEndTime: Long = 0,
    val processID: Long = 0,
    val processObjectID: String = "",
) : BaseModel()
