package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep

/**
 * 客服支持相关图片url参数配置
 */
@Keep
data class CustomerConfigEntity(
    val wxQRCode: String = ""
)
