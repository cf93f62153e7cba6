/*
 * Mutable audio record with zero and empty defaults; audioFileSize holds HybridAudioFileSize
 * entries and starts as an empty list.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod.model

import androidx.annotation.Keep

@Keep
class HybridAudioInfo {
    var audioID = 0L
    var commentCount = 0L
    var duration = 0
    var playCount = 0L
    var publishType = 0
    var refPrice = 0.0
    var audioName = ""
    var coverUrl = ""
    var subTitle = ""
    var audioFileSize: List<HybridAudioFileSize> = mutableListOf()
}
