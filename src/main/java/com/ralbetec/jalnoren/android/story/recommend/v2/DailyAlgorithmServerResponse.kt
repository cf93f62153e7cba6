/*
 * Wraps a nullable recommended audio list that defaults to null.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class DailyAlgorithmServerResponse(
    val recommendAudioList: List<AudioRefPageAreaData>? = null
) : BaseModel()
