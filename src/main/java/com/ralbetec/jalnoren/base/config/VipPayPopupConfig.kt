/*
 * One VIP package entry for the payment popup.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

/**
 * VipPayPopupConfig
 * VIP支付弹窗实体类
 */
@Keep
data class VipPayPopupConfig(
    //标签 见PayType（支付sdk：10000：实物；超级vip：2001；应用商店vip：3014）
    val vipType: Int = 0,
    //商品ID
    val packageID: Int = 0,
    //商品名称
    val packageName: String = "",
    //商品描述
    val packageDesc: String = "",
    //售卖价格
    val price: String = "0.0",
    //是否是订阅状态：0：非订阅，1：订阅
    val subscribeType: Int = 0,
    val appleProductID: String = "",
    val iconUrl: String = "",
    //目标跳转地址
    val targetUrl: String = ""
) {
    /**
     * Mutable selection flag, declared outside the constructor so equals, hashCode and copy ignore
     * it.
     */
    var isChecked: Boolean = false

    /**
     * Null when vipType matches no PayType, such as the default 0.
     */
    val payType: PayType?
        get() = PayType.fromValue(vipType)

    val isSubscribeType: Boolean
        get() = subscribeType == 1
}
