/*
 * Holds the gift configuration list. It computes the non-empty cover URLs and gift names once on
 * first access, and @Transient keeps those lazy delegates out of field serialization.
 */
package com.ralbetec.jalnoren.story.ccc.claimvip

import androidx.annotation.Keep

@Keep
data class UserGiftListResponse(
    val giftConfigValues: List<UserGiftBean> = emptyList(),
) {
    @delegate:Transient
    val giftCoverUrlList by lazy {
        giftConfigValues.mapNotNull { it.coverUrl.takeIf { url -> url.isNotEmpty() } }
    }

    @delegate:Transient
    val claimVipSuccessMessages by lazy {
        giftConfigValues.mapNotNull { it.giftName.takeIf { name -> name.isNotEmpty() } }
    }
}
