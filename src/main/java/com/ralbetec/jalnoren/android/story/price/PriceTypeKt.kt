/*
 * Fills an AudioInfo's priceType, paymentType and auditionType from an album's price tier.
 * applyAlbumPriceTier derives the tier and two free flags, where a price at or below zero counts
 * as free. applyPriceTier writes the three fields, and applyPaymentLimit then turns a paymentType
 * above 1 into -2 for a VIP user, so it must run after the fields are set.
 */
package com.ralbetec.jalnoren.android.story.price

import navigation.AccountHelper
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV3.Album

// 通用价格层级处理方法

/**
 * 根据VIP状态修正付费类型
 */
fun AudioInfo.applyPaymentLimit() {
    // 付费音频且用户为VIP时，付费类型改为 -2
    if (paymentType > 1 && AccountHelper.AccountState.isVipUser())
        paymentType = -2
}

/**
 * 根据 tier 对音频信息设置价格类型 / 付费类型 / 试听类型。
 *
 * @param albumFree     专辑价格是否为免费
 * @param tier          价格层级
 * @param refAudioFree  音频价格是否为免费，用于层级 0 / 2 / 3 的回退判断
 */
fun AudioInfo.applyPriceTier(
    albumFree: Boolean,
    tier: Int,
    refAudioFree: Boolean,
) {
    when (tier) {
        // Example: tier 0 with album price 0.0 and audio price 0.0 sets all three fields to 0,
        // while a paid album with free audio falls to tier 4.
        0 -> {
            // 专辑免费且音频免费才免费；仅音频免费时按层级 4 处理
            if (albumFree && refAudioFree) {
                priceType = 0
                paymentType = 0
                auditionType = 0
            } else if (refAudioFree) {
                // The recursion goes at most one level deep, since tier 4 never recurses.
                applyPriceTier(false, 4, true)
            } else {
                priceType = 4
                paymentType = 4
                auditionType = 2
                applyPaymentLimit()
            }
        }

        1 -> {
            priceType = 1
            paymentType = 1
            auditionType = 0
        }

        2 -> {
            if (refAudioFree) {
                // 音频免费 → 按层级 4 处理
                applyPriceTier(albumFree, 4, refAudioFree)
            } else {
                priceType = 2
                paymentType = 2
                auditionType = 2
                applyPaymentLimit()
            }
        }

        3 -> {
            if (refAudioFree) {
                // 音频免费 → 按层级 4 处理
                applyPriceTier(albumFree, 4, refAudioFree)
            } else {
                priceType = 3
                paymentType = 3
                auditionType = 2
                applyPaymentLimit()
            }
        }

        // priceType 5 and auditionType 1 make resolveAudioTag return AuditionTag unless isPaidInfo
        // matches first.
        4 -> {
            priceType = 5
            paymentType = 4
            auditionType = 1
            applyPaymentLimit()
        }

        else -> {
            // 兜底降级，保持现有行为
            priceType = 0
            // paymentType is 0 here, so the following applyPaymentLimit leaves it unchanged.
            paymentType = 0
            auditionType = 0
            applyPaymentLimit()
        }
    }
}

/**
 * 根据 Album.priceInfoV2 对 AudioInfo 设置价格字段。
 *
 * @param album         专辑对象（含 priceInfoV2）
 * @param refAudioPrice 音频价格
 * @param audioInfo     待设置的音频信息
 */
fun applyAlbumPriceTier(album: Album, refAudioPrice: Double, audioInfo: AudioInfo) {
    val tier = album.getPriceInfoV2().priceType
    val albumFree = album.getPriceInfoV2().price <= 0.0
    val refAudioFree = refAudioPrice <= 0.0
    audioInfo.applyPriceTier(albumFree, tier, refAudioFree)
}
