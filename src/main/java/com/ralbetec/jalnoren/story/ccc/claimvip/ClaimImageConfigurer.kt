/*
 * Applies shared image-loading settings for gift covers: crop type 1, and the claim-VIP
 * placeholder drawable both while loading and on error.
 */
package com.ralbetec.jalnoren.story.ccc.claimvip

import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.story.ccc.R

object ClaimImageConfigurer : (ImageLoadConfig.Builder) -> Unit {
    override fun invoke(builder: ImageLoadConfig.Builder) {
        builder.setCropType(1)
        builder.setPlaceHolderResId(R.drawable.listen_placeholder_claim_vip)
        builder.setErrorResId(R.drawable.listen_placeholder_claim_vip)
    }
}
