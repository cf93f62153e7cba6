/*
 * Maps two audio models into AudioV3, filling missing text with empty strings and counts that fail
 * to parse with zero.
 */
package com.ralbetec.jalnoren.story.beanV3

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.story.bean.AudioInfo

object AudioV3Converter {

    /**
     * audioDuration is divided by 1000 before it is stored, and lrcUrl is left null because the
     * detail bean does not supply it.
     */
    fun fromDetailBean(bean: AudioDetailBean): AudioV3 {
        return AudioV3(
            audioID = bean.audioId.toLong(),
            audioName = bean.audioName,
            coverUrl = bean.audioImage,
            playCount = bean.playCount.toLongOrNull() ?: 0L,
            commentCount = bean.commentCount.toLongOrNull() ?: 0L,
            lrcUrl = null,
            duration = bean.audioDuration / 1000,
            headDuration = bean.skipTime.toInt(),
            categoryID = bean.categoryId,
            publishType = bean.publishType,
        )
    }

    /**
     * Unlike fromDetailBean, time is copied without scaling, id is used as it is, and a missing
     * lrcUrl becomes an empty string rather than null.
     */
    fun fromAudioInfo(bean: AudioInfo): AudioV3 {
        return AudioV3(
            audioID = bean.id,
            audioName = bean.audioName ?: "",
            coverUrl = bean.audioImage ?: "",
            playCount = bean.playCount?.toLongOrNull() ?: 0L,
            commentCount = bean.commentCount?.toLongOrNull() ?: 0L,
            lrcUrl = bean.lrcUrl ?: "",
            duration = bean.time,
            headDuration = bean.skip.toInt(),
            categoryID = bean.cateId,
            publishType = bean.publishType,
        )
    }

}
