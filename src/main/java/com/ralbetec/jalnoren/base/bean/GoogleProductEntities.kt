package com.ralbetec.jalnoren.base.bean

import androidx.annotation.Keep

/**
 * 内购商品实体列表
 *
 */
@Keep
data class GoogleProductEntities(
    val products: List<GoogleProductEntity> = emptyList()
)
