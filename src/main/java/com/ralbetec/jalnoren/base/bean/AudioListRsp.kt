/*
 * Describes one page of an audio list as Gson-mapped models: the outer object holds a title, item
 * and page counts, a sort type, and the AudioBean entries. Every property is mutable and has a
 * default, so Kotlin gives the class a no-argument constructor, and a field missing from the JSON
 * keeps its default. An absent items list stays null, not empty.
 */
package com.ralbetec.jalnoren.base.bean

import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 *
 * description：请求音频列表数据
 *
 */
data class AudioListRsp(
    var title: String? = null,
    var count: Int = 0,
    var pageCount: Int = 0,
    var items: MutableList<AudioBean>? = null,
    var sortType: Int = 1,
) :
    BaseModel() {

    /**
     * One audio entry in the list. Gson fills most properties from JSON keys with the same name,
     * but the keys sourceType and sourceID go into contentProvider and sourceId, so those two can
     * be renamed safely while renaming any other property breaks its mapping.
     */
    data class AudioBean(
        var id: Long = 0,
        var name: String? = null,
        var summary: String? = null,
        var img: String? = null,
        var time: Int = 0,
        var playCount: String? = null,
        var albumID: Long = 0,

        /**
         * 专辑名称
         */
        var albumName: String? = null,

        /**
         * 序号
         */
        var sortIndex: Int = 0,
        var goType: Int = 0,
        var skip: Float = 0f,
        var playTime: String? = null,
        var cateID: Int = 0,

        /**
         * 音频描述
         */
        var audioDes: String?  = null,

        /**
         * 内容标题
         */
        var contentTitle: String? = null,

        /**
         * 歌词
         */
        var audioLrc: String? = null,

        /**
         * 翻译
         */
        var translation: String? = null,

        /**
         * 音频的文本内容
         */
        var content: String? = null,
        var iconType: Int = 0,

        /**
         * 内容数组
         */
        var contentDataArray: List<List<String>>? = null,
        var isLike: Boolean = false,
        var audioType: Int = 0,
        var commentCount: String? = null,
        var sort: Int = 0,
        var publishType: Int = 0,

        /**
         * 发布时间
         */
        var publishTime: String? = null,
        var heraldSourceUrl: String? = null,
        var qCardIcon: String? = null,

        @SerializedName("sourceType")
        var contentProvider: Int = 0,

        @SerializedName("sourceID")
        var sourceId: String? = null,
        var priceItem: PriceItem? = null,
        var shareUrl: String? = null
    ) :
        BaseModel()

}
