/*
 * Describes one payment channel by code, numeric ID, name, type and URL; each field has a default,
 * so it can be built with no arguments.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Description：支付渠道
 */
data class PayChannel(
    var channelCode: String = "",
    var channelID: Int = 0,
    var channelName: String = "",
    var channelType: Int = 0,
    var channelUrl: String = ""
) : BaseModel() {
    /**
     * String codes for four payment providers, kept as compile-time constants on the class.
     */
    companion object {
        /**
         * 微信
         */
        const val KEY_CHANNEL_CODE_WECHAT = "Weixinpay"

        /**
         * 支付宝
         */
        const val KEY_CHANNEL_CODE_ALI = "Alipay"

        /**
         * 阿里精灵支付
         */
        const val KEY_CHANNEL_CODE_ALI_GENIE = "AliGeniepay"

        /**
         * 小米
         */
        const val KEY_CHANNEL_CODE_UNION_MI = "MIpay"
    }
}
