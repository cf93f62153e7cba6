/*
 * Holds one audio item's data for an album-reference page area, with defaults so absent fields are
 * zero, empty or null. It extends BasePageAreaData and supplies that base's click command, built
 * lazily from this same object.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.AudioRefClickCommand
import com.ralbetec.jalnoren.android.story.recommend.v2.command.ClickCommand
import com.ralbetec.jalnoren.story.beanV3.PriceInfo

/**
 * 专辑引用类&细分类--音频数据信息类
 */
data class AudioRefPageAreaData(
    val albumID: Long = 0,
    val albumName: String = "",
    val albumMark: String = "",
    val audioID: Long = 0,
    val audioName: String = "",
    val audioCount: Int = 0,
    val subTitle: String = "",
    val clientTag: String = "",
    val isComplete: Int = 0,
    val coverUrl: String = "",
    val audioCoverUrl: String = "",
    var title: String = "",
    var picUrl: String = "",
    var coverTag: Int = 0,
    var showFields: String = "",        //数据标志
    var showFieldsLocation: Int = 0,    //展示位置
    var goType: Int = 0,
    val duration: Long = 0,
    val commentCount: Long = 0,
    val playCount: Int = 0,
    val publishType: Int = 0,
    val refPrice: Double = 0.0,
    val price: Double = 0.0,
    var priceInfo: PriceInfo? = null,
    val sortIndex: Int = 0

) : BasePageAreaData() {

    /**
     * Each read returns the single cached command from the lazy field below rather than
     * constructing a new one.
     */
    override val clickCommand: ClickCommand
        get() = mClickCommand

    /**
     * Built on first access with this instance. Kotlin's default lazy is synchronized, so
     * concurrent first reads still create only one command.
     */
    private val mClickCommand by lazy { AudioRefClickCommand(this) }
}
