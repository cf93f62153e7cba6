/*
 * One page of radio audio items, with a next-page flag and total record count.
 */
package com.ralbetec.jalnoren.story.beanV3

import androidx.annotation.Keep
import com.ralbetec.jalnoren.core.mvp.BaseModel

@Keep
data class RadioAudioListResponse(
    var isNext: Boolean = false,    //有没有下一页
    var recordCount: Int = 0,   //总条数
    val radioAudioData: List<AudioBeanV3> = ArrayList()
) : BaseModel()
