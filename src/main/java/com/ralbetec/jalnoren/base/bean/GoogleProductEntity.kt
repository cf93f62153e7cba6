package com.ralbetec.jalnoren.base.bean

import androidx.annotation.Keep

/**
 * 内购商品实体
 *
 */
@Keep
data class GoogleProductEntity(
    val title: String = "",
    val productID: String = "",
    val price: String = "0.0",
    val currencySymbol: String = "",//货币符号
)
