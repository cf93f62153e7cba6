/*
 * Wraps the tag list from the tag endpoint, defaulting to empty.
 */
package com.ralbetec.jalnoren.story.tag

import androidx.annotation.Keep

@Keep
data class AudioTagResponse(
    val audioTagInfoList: List<AudioTagInfo> = listOf()
)
