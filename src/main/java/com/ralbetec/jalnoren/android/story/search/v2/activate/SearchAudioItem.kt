package com.ralbetec.jalnoren.android.story.search.v2.activate

import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData

/**
 * One audio row of the result list.
 */
data class SearchAudioItem(val data: AudioRefPageAreaData)
