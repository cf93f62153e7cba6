/*
 * Chooses a MarkTag for an album or an audio item from an AlbumPriceParam: a highlighted tag
 * parsed by fromMarkTag wins, and only otherwise do prices decide. Album tags fall back to
 * PriceIconResolver.resolvePriceType, while audio tags fall back to publishType and the two
 * prices.
 */
package com.ralbetec.jalnoren.android.story.price

object AlbumPriceStrategy : TagStrategy<AlbumPriceParam>() {

    fun resolveTagState(param: AlbumPriceParam): MarkTag {
        val markTag = fromMarkTag(param.markTag)
        if (markTag.isHighlighted) return markTag

        val albumMark = fromMarkTag(param.albumMark)
        if (albumMark.isHighlighted) return albumMark

        // Price-based fallback for album tag
        val priceType = PriceIconResolver.resolvePriceType(param.refPrice, param.albumPriceInfo)
        // Types -1, 0 and 1 get no tag; -2, which a VIP user gets, and types 2 to 4 get a
        // VipPriceState.
        return when (priceType) {
            -2 -> VipPriceState()
            -1, 0, 1 -> NoTag        // 无标签
            else -> VipPriceState()
        }
    }

    fun resolveAudioState(param: AlbumPriceParam): MarkTag {
        val markTag = fromMarkTag(param.markTag)
        if (markTag.isHighlighted) return markTag

        // Price-based fallback for audio tag
        val actualAlbumPrice = param.albumPriceInfo?.price ?: param.albumPrice
        return when (param.publishType) {
            2 -> ListenBeforeTag()
            0, 1 -> when {
                // Example: album price 9.9 with refPrice 0.0 gives AuditionTag, while refPrice 3.0
                // gives VipPriceState whatever the album price is.
                actualAlbumPrice > 0.0 && param.refPrice == 0.0 -> AuditionTag()
                param.refPrice > 0.0 -> VipPriceState()
                else -> NoTag
            }
            else -> NoTag
        }
    }
}
