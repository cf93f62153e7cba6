package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 支付请求返回数据
 */
data class PayData(
    var appid: String = "",// 微信appId, 微信支付必有
    var noncestr: String = "", // 随机数, 微信支付必有
    var `package`: String = "",// 扩展, 微信支付必有
    var partnerid: String = "", // partnerId, 微信支付必有
    var prepayid: String = "", // preparId, 微信支付必有
    var sign: String = "", // 签名, 微信支付必有
    var timestamp: Int = 0, // 时间戳, 微信支付必有
    var CpOrderID: String? = "", // 华为pay订单id, 华为支付必有
    var AppID: String? = "", // 华为pay支付请求参数, 华为支付必有
    var AppKey: String? = "", // 华为pay支付请求参数, 华为支付必有
    var CpUserInfo: String? = "", // 华为pay支付请求参数, 华为支付必有
    var FeeValue: Int = 0, // 华为pay支付请求参数, 华为支付必有
    val content: String = "", //阿里支付参数 阿里支付必有
    val sellerId: String = "" //阿里支付参数 阿里支付必有
) : BaseModel()
