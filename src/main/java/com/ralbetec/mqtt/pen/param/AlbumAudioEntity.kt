/*
 * Describes an audio item in an album, with its language, sort position and duration.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class AlbumAudioEntity(
    @JvmField var albumID: Long? = 0L,
    @JvmField var audioID: Long,
    @JvmField var lang: String,
    @JvmField var sortIndex: Int = 0,
    @JvmField var duration: Int
) {
    /**
     * Sets both albumID and sortIndex to 0.
     */
    constructor(audioID: Long, lang: String, duration: Int) : this(0, audioID, lang, 0, duration)
    /**
     * Keeps the given albumID but sets sortIndex to 0.
     */
    constructor(albumID: Long?, audioID: Long, lang: String, duration: Int) : this(
        albumID,
        audioID,
        lang,
        0,
        duration
    )
}
