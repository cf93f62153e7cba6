/*
 * Returns drawable ids for album and audio tags, with 0 meaning no icon. Each path first asks
 * TagIconMapper for an icon from a tag string and falls back to price data only when that id is
 * not positive. resolvePriceType also reads the current account's VIP state through AccountHelper.
 */
package com.ralbetec.jalnoren.android.story.price

import navigation.AccountHelper
import app.text2.TagIconMapper
import com.ralbetec.jalnoren.story.base.R
import com.ralbetec.jalnoren.story.beanV3.PriceInfo

/**
 * 专辑/音频价格图标解析器。
 */
object PriceIconResolver {

    /**
     * 专辑标签图标 — 先由 TagIconMapper 识别 markTag，再回退到 albumMark 与价格信息。
     */
    fun getAlbumIcon(markTag: String, albumMark: String, refPrice: Double, priceItem: PriceInfo?): Int {
        // Only a positive id from TagIconMapper returns early; zero or negative falls through to
        // albumMark and the price checks.
        TagIconMapper.iconForTag(markTag).takeIf { it > 0 }?.let { return it }
        return resolveMarkIcon(albumMark, refPrice, priceItem)
    }

    /**
     * 音频标签图标 — 先由 TagIconMapper 识别 markTag，再按发布类型与价格信息判断。
     */
    fun getAudioIcon(
        markTag: String,
        refPrice: Double,
        publishType: Int,
        albumPrice: Double,
        priceItem: PriceInfo?
    ): Int {
        TagIconMapper.iconForTag(markTag).takeIf { it > 0 }?.let { return it }

        // The price in priceItem takes precedence, and albumPrice is used only when that is null.
        val actualAlbumPrice = priceItem?.price ?: albumPrice
        return when (publishType) {
            2 -> R.drawable.common_icon_tag_listen_before   // 抢先听
            0, 1 -> when {
                actualAlbumPrice > 0 && refPrice == 0.0 -> R.drawable.common_icon_tag_audition   // 试听
                refPrice > 0 -> R.drawable.common_icon_tag_vip                                    // VIP
                else -> 0                                                                          // 无标签
            }
            else -> 0
        }
    }

    /**
     * 根据 albumMark 与价格类型返回专辑标签图标。
     */
    private fun resolveMarkIcon(albumMark: String, refPrice: Double, priceItem: PriceInfo?): Int {
        TagIconMapper.iconForTag(albumMark).takeIf { it > 0 }?.let { return it }

        // -2 and types 2 to 4 all give the VIP icon, so the VIP-user result does not change the
        // album icon.
        return when (resolvePriceType(refPrice, priceItem)) {
            -1, 0, 1 -> 0            // 无标签
            -2 -> R.drawable.common_icon_tag_vip
            else -> R.drawable.common_icon_tag_vip
        }
    }

    /**
     * 根据 priceType/price 映射为价格类型（0–4）；
     * 类型大于 1 且 [AccountHelper.AccountState.isVipUser] 为真时返回 `-2`。
     */
    fun resolvePriceType(refPrice: Double, priceItem: PriceInfo?): Int {
        val priceType = priceItem?.priceType ?: 0
        // Example: with no priceItem and refPrice 5.0, priceType is 0 and price is 5.0, so the
        // type is 4; refPrice 0.0 gives 0.
        val price = priceItem?.price ?: refPrice
        val type = when (priceType) {
            0 -> if (price <= 0) 0 else 4
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
        // Types 0 and 1 are returned as they are; only paid types 2 to 4 become -2 for a VIP user,
        // and unknown priceTypes have already mapped to 0.
        if (type <= 1) return type
        return if (AccountHelper.AccountState.isVipUser()) -2 else type
    }

}
