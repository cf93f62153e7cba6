/*
 * Holds one audio album's data, with every field defaulted so an instance can be built with no
 * arguments. getPriceInfoV2 gives callers a single PriceInfo whether the nested albumPriceInfo or
 * only the flat price is present.
 */
package com.ralbetec.jalnoren.story.beanV3

import androidx.annotation.Keep

import com.ralbetec.jalnoren.core.mvp.BaseModel

@Keep
data class Album(
    val albumID: Long = 0,               //音频专辑ID
    val albumName: String = "",          //音频专辑名称
    val albumDes: String = "",           //音频专辑简介
    val coverUrl: String = "",           //封面图片URL
    val bgUrl: String = "",              //背景图片URL
    val playCount: Long = 0,             //播放次数
    val commentCount: Long = 0,          //评论总数
    val clientTag: String = "",          //客户端标签
    val operateTag: String = "",         //运营标签
    val albumMark: String = "",          //专辑标签
    val albumType: Int = 0,              //专辑类型
    val isComplete: Int = 0,             //0：否；1：是
    val audioCount: Int = 0,             //音频数量
    val lastAudioDate: Long = 0,         //最新内容更新时间
    val price: Double = 0.0,
    val albumPriceInfo: PriceInfo? = null,
    val tipSoundUrl: String = ""
) : BaseModel() {

    /**
     * Returns albumPriceInfo as is when non-null; otherwise builds a new PriceInfo on each call,
     * e.g. price 9.9 with null albumPriceInfo gives price 9.9 and priceType 0.
     */
    fun getPriceInfoV2(): PriceInfo {
        //如果接口没有返回albumPriceInfo字段，用price构造一个priceType为0的PriceInfo替代
        return albumPriceInfo
            ?: PriceInfo().also {
                it.price = price
                it.priceType = 0
            }
    }

    /**
     * Replaces the data-class toString, so albumDes, operateTag and tipSoundUrl do not appear in
     * the output.
     */
    override fun toString(): String {
        return "AlbumInfoResponse(albumID=$albumID, albumName='$albumName', coverUrl='$coverUrl', bgUrl='$bgUrl', playCount=$playCount, commentCount=$commentCount, clientTag='$clientTag', albumMark='$albumMark', albumType=$albumType, isComplete=$isComplete, audioCount=$audioCount, lastAudioDate=$lastAudioDate, price=$price, albumPriceInfo=$albumPriceInfo)"
    }
}
