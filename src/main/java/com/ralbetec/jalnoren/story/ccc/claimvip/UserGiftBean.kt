package com.ralbetec.jalnoren.story.ccc.claimvip

import androidx.annotation.Keep

/**
 * 领取会员
 */
@Keep
data class UserGiftBean(
    val giftName: String = "",
    val coverUrl: String = "",
)
