/*
 * Holds the banner list, which is null when none is provided.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class VipPageAdBannerConfig(
    val bannerList: List<VipPageAdBanner>? = null
)
