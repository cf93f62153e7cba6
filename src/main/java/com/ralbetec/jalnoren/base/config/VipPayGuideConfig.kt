package com.ralbetec.jalnoren.base.config

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * VipPayGuideConfig
 * VIP支付弹引导文案
 */
data class VipPayGuideConfig(
    val showindex: String = "",
    val title: String? = "",
    val content: String? = "",
    val mp3File: String? = ""
) : BaseModel()
