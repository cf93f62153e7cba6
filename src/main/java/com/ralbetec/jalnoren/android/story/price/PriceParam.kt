package com.ralbetec.jalnoren.android.story.price

/**
 * 价格参数
 */
sealed class PriceParam
