/*
 * Picks one MarkTag for an album or an audio item from an AlbumAudioParam by testing rules in a
 * fixed order, where the first match wins. A null albumInfo or audioInfo yields NoTag, and the
 * view renders the result through applyTo.
 */
package com.ralbetec.jalnoren.android.story.price

import app.audio3.AudioPublishUtils
import com.ralbetec.jalnoren.base.utils.UrlUtils
import com.ralbetec.jalnoren.story.bean.AlbumInfo

/**
 * 根据专辑 / 音频信息解析应展示的标签。
 *
 * resolveAlbumTag 使用 albumInfo。
 * resolveAudioTag 使用 audioInfo。
 */
object AlbumTagStrategy : TagStrategy<AlbumAudioParam>() {

    /**
     * 解析专辑标签。
     *
     * @param param 专辑音频参数。使用其中专辑信息的 [AlbumInfo.iconType]、[AlbumInfo.albumMark]、[AlbumInfo.paymentType]、[AlbumInfo.priceType] 字段。
     *
     * @return 应展示的 [MarkTag]
     */
    fun resolveAlbumTag(param: AlbumAudioParam) = param.albumInfo?.run {
        when {
            // A positive iconType is treated as a drawable id; an id that fromIconRes does not
            // list still ends as NoTag, and the later rules are not tried.
            iconType > 0 -> MarkTag.fromIconRes(iconType)
            UrlUtils.containsTag(albumMark, "提前听") -> ListenBeforeTag()
            paymentType != 0 && priceType > 1 -> VipPriceState()
            else -> NoTag
        }
    } ?: NoTag


    /**
     * 解析音频标签
     *
     * @param param 专辑音频参数，使用其中的音频信息。
     */
    fun resolveAudioTag(param: AlbumAudioParam) = param.audioInfo?.run {
        when {
            AudioPublishUtils.isPaidInfo(this) -> ListenBeforeTag()
            paymentType != 0 && priceType.let { it > 1 } -> {
                // Example: tier 4 from applyPriceTier gives priceType 5 and auditionType 1, so
                // AuditionTag. Tier 2 gives auditionType 2, so VipPriceState, unless isPaidInfo
                // matched first.
                if (auditionType < 2)
                    AuditionTag()
                else
                    VipPriceState()
            }

            else -> NoTag
        }
    } ?: NoTag

}
