/*
 * Describes one payment channel: its code, ID, name, type and URL, plus native-pay and app-pay
 * flags held as Ints. The companion lists four known channelCode values to compare against.
 */
package com.ralbetec.jalnoren.story.account.vip.bean

import androidx.annotation.Keep

@Keep
data class VipPayChannelInfo(
    val channelCode: String = "",
    val channelID: Long = 0,
    val channelName: String = "",
    val channelType: Long = 0L,
    val channelUrl: String = "",
    val isNativePay: Int = 0,
    val isAppPay: Int = 0,

) {
    companion object {
        const val KEY_CHANNEL_CODE_WECHAT = "Weixinpay"
        const val KEY_CHANNEL_CODE_ALI = "Alipay"
        const val KEY_CHANNEL_CODE_ALI_GENIE = "AliGeniepay"
        const val KEY_CHANNEL_CODE_UNION_MI = "MIpay"

    }
}
