/*
 * Holds the album fields of a recommendation page area on top of the shared area fields in
 * BasePageAreaData. Gson fills the two lists from the JSON keys "rankAudioInfo" and
 * "rankAlbumInfo", and any missing field keeps its default. isCompleted turns the integer
 * isComplete flag into a boolean.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.story.beanV3.PriceInfo

/**
 * 专辑数据模版
 */
open class BaseAlbumPageAreaData(
    val priceInfo: PriceInfo? = null,
    var albumID: Long = 0,
    var albumName: String = "",
    var albumTitle: String = "",
    val subTitle: String = "",
    val price: Double = 0.0,
    val audioCount: Int = 0,
    val albumMark: String = "",
    val markTag: String = "",
    val cardHeadPic: String = "",
    val cardBodyColor: String = "",
    @SerializedName("rankAudioInfo")
    val audioList: List<SimpleFieldAudioInfo> = emptyList(),
    @SerializedName("rankAlbumInfo")
    val albumList: List<SimpleFieldAlbumInfo> = emptyList(),
    var picUrl: String = "",
    var showFields: String = "",
    var showFieldsLocation: Int = 0,
    var coverTag: Int = 0,
    val isComplete: Int = 0,
    var bannerPicUrl: String = "",
    val clientTag:String = "",
    val coverUrl: String = "",
    val albumType: Int = 0,              //专辑类型：0专辑 1绘本
) : BasePageAreaData() {
    //是否完结
    fun isCompleted(): Boolean {
        // Any nonzero value counts as complete, so 0 returns false while 1 or 2 both return true.
        return isComplete != 0
    }
}
