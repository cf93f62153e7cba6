package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Description：创建订单返回数据
 */
data class CreateOrderRsp(
    /**
     * 渠道标识
     */
    var channelCode: String = "",
    /**
     * 商户号
     */
    var merchantNo: String = "",
    /**
     * 支付需要参数信息
     */
    var payData: PayData = PayData(),
    /**
     * 支付提供商
     */
    var providerCode: String = "",
    /**
     * 订单号
     */
    var tradeNo: String = ""
) : BaseModel()
