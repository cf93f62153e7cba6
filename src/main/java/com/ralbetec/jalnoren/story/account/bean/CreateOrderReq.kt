package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Description：创建订单请求数据
 */
data class CreateOrderReq(
    var albumid: Long = 0,
    var channelid: String = "",
    var original_transaction_id: String = "",
    var price: Float = 0f,
    var sourcetype: Int = 0
) : BaseModel()
