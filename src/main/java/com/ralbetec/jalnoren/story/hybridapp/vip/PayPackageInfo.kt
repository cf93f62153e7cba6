/*
 * Holds one purchasable package's data; every field defaults to -1, an empty string or false, so
 * missing values still yield an instance.
 */
package com.ralbetec.jalnoren.story.hybridapp.vip

import androidx.annotation.Keep

@Keep
data class PayPackageInfo(
    val commodityID: Int = -1,
    val packageID: Long = -1,
    val packageName: String = "",
    val packagePrice: String = "",
    val isSubscribePackage: Boolean = false,//是否是订阅包
    val subscribeMarket: String = "",
    val appleProductID: String = ""//该套餐对应的苹果商品id
)
