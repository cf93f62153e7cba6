/*
 * Holds one item's album, audio, pricing and app-package fields in a single flat model built on
 * BaseModel; it has no methods, so callers read and set the properties directly.
 */
package com.ralbetec.jalnoren.base.bean

import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Gson's SerializedName maps the JSON key sourceType onto contentProvider and audioPage onto
 * audios; properties without defaults, such as sourceID and the package fields, must be passed to
 * the constructor, and the val ones stay fixed afterwards.
 */
class ExpandData(
    var audioType: Int,
    var bookType: Int,
    var categoryID: Int,
    var duration: Int,
    var headDuration: Double,
    var playCount: Int,
    var albumMark: String,
    var albumName: String,
    var albumType: String,
    var audioCount: String,
    var bgUrl: String,
    var lastAudioDate: Long,
    var customTag: String,
    var price: Double,
    var priceItem: PriceItem?,
    var quality: Int,
    var subTitle: String,

    var isComplete: String = "0",
    var commentCount: String = "0",

    @SerializedName(value = "sourceType")
    var contentProvider: Int = 0,
    var sourceID: String,

    var audioID: Long = 0L,//音频id
    var audioName: String = "",//音频名称

    var albumID: Long = 0L,//专辑id
    var publishType: Int = 0,
    var coverUrl: String = "",
    var searchSourceType: String = "1,2",

    @SerializedName(value = "audioPage")
    var audios: AudioListRsp? = null,
    var img: String? = "",
    var img2: String? = "",

    val packageName: String,// 包名
    val extPackageName: String,// 扩展包地址
    val fileSize: String,// apk文件大小
    val downloadUrl: String,// 下载地址
    val description: String,// 描述信息
    var clientTag: String? = "儿歌",//使用"儿歌"作为默认值
    val sortIndex: Int

) : BaseModel()
