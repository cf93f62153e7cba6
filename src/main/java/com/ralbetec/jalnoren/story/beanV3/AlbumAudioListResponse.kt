/*
 * Carries one page of an album's audio list: the audio entries, optional album info, whether
 * another page exists and the total record count, all defaulting to an empty page.
 */
package com.ralbetec.jalnoren.story.beanV3

import androidx.annotation.Keep

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * "isNext": "false",              //是否存在下一页数据：true：存在；false：不存在
 * "recordCount": "0"              //所有记录总数
 */
@Keep
data class AlbumAudioListResponse(var isNext: Boolean = false,
                                  var recordCount: Int = 0,
                                  val albumAudioData: MutableList<AudioBeanV3> = ArrayList(),
                                  val albumInfo: Album? = null
) : BaseModel() {

    /**
     * Prints every entry through AudioBeanV3's own toString, so output length grows with the list.
     */
    override fun toString(): String {
        return "AlbumAudioListResponse(isNext=$isNext, recordCount=$recordCount, albumAudioData=$albumAudioData, albumInfo=$albumInfo)"
    }

}
