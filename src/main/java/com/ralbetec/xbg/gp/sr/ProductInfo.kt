package com.ralbetec.xbg.gp.sr

import androidx.annotation.Keep

/**
 * 商品信息
 *
 */
@Keep
internal data class ProductInfo(
    val title: String, val productID: String, val price: String, val currencySymbol: String
)
