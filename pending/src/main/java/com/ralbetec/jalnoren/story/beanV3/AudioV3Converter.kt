package com.ralbetec.jalnoren.story.beanV3

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.story.bean.AudioInfo

object AudioV3Converter {

    fun fromDetailBean(bean: AudioDetailBean): AudioV3 {
        return AudioV3(
            id = bean.audioId,
            name = bean.audioName,
            image = bean.audioImage,
            playCount = bean.playCount.toLongOrNull() ?: 0L,
            commentCount = bean.commentCount.toLongOrNull() ?: 0L,
            lrcUrl = null,
            time = bean.audioDuration / 1000,
            skip = bean.skipTime.toInt(),
            cateId = bean.categoryId,
            albumId = bean.publishType,
        )
    }

    /**
     * Null name, image and lrcUrl become empty strings here. fromDetailBean always leaves lrcUrl
     * null.
     */
    fun fromAudioInfo(bean: AudioInfo): AudioV3 {
        return AudioV3(
            id = bean.id,
            name = bean.audioName ?: "",
            image = bean.audioImage ?: "",
            playCount = bean.playCount?.toLongOrNull() ?: 0L,
            commentCount = bean.commentCount?.toLongOrNull() ?: 0L,
            lrcUrl = bean.lrcUrl ?: "",
            time = bean.time,
            skip = bean.skip.toInt(),
            cateId = bean.cateId,
            albumId = bean.publishType,
        )
    }

}
