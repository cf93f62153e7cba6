/*
 * Carries one price entry: a time window, price type, price and discount, where only priceType and
 * price can change after construction.
 */
package com.ralbetec.jalnoren.story.beanV3

import androidx.annotation.Keep
import com.ralbetec.jalnoren.core.mvp.BaseModel

@Keep
data class PriceInfo(
    /**
     * 开始时间
     */
    val beginTime: Long = 0L,        /**
     * 结束时间
     */
    val endTime: Long = 0L,         /**
     * 价格类型
     */
    var priceType: Int = 0,         /**
     * 价格
     */
    var price: Double = 0.0,       /**
     * 折扣
     */
    val discount: Double = 0.0
) : BaseModel()
