/*
 * Holds share title templates for audios and albums, with braced name placeholders.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class AudioShareConfig(
    val audioShareTitle: String = "邀您一起听《{音频名称}》",
    val albumShareTitle: String = "邀您一起听《{专辑名称}》"
)
