/*
 * One page of audio search results. isNext defaults to true and the list starts empty.
 */
package com.ralbetec.jalnoren.android.story.search.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.core.mvp.BaseModel

data class SearchAudioPageResult(
    val isNext: Boolean = true,
    val searchAudioResultList: ArrayList<AudioRefPageAreaData> = arrayListOf(),
) : BaseModel()
