/*
 * Decides whether sharing shows and which payment type applies; both payment methods use the same
 * rule: a positive price gives "charge", otherwise a mark containing either listed word gives
 * "prelisten", else "free".
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class ShareGuideConfig(
    val picUrl: String = "", //分享引导图片
    val audioFeeTagFilter: String = "", //单音频分享白名单列表
    val albumFeeTagFilter: String = "", //专辑分享白名单列表
    val audioShareTitle: String = "", //单音频分享标题
    val albumShareTitle: String = "", //专辑分享标题
) {
    /**
     * Compares the whole filter string ignoring case, so "VIP" matches "vip" but not "vip,free".
     */
    fun isAudioShareShow(type: String) = audioFeeTagFilter.equals(type, true)

    fun isAlbumShareShow(type: String) = albumFeeTagFilter.equals(type, true)

    //获取专辑收费类型
    fun getAlbumPaymentType(price: Double, albumMark: String) = if (price > 0) "charge"
    else if (albumMark.contains("提前听") || albumMark.contains("试听")) "prelisten" else "free"

    //获取单集收费类型
    fun getAudioPaymentType(price: Double, albumMark: String) = if (price > 0) "charge"
    else if (albumMark.contains("提前听") || albumMark.contains("试听")) "prelisten" else "free"
}
