/*
 * Maps numeric payment type codes to constants; fromValue returns null for unknown codes.
 */
package com.ralbetec.jalnoren.base.config

enum class PayType(val value: Int) {
    CORPOREAL(10000),   // 支付sdk
    APP_VIP(3014),      // 应用商店vip
    SUPER_VIP(2001);    // 超级vip

    companion object {
        private val valueMap = values().associateBy(PayType::value)

        fun fromValue(typeValue: Int): PayType? = valueMap[typeValue]
    }
}
