package com.ralbetec.ccc.mall.player.v3.cache.bean

import androidx.annotation.Keep

/**
 * 音频ID列表
 */
@Keep
data class AudioInfoRequestBean(var audioIDs: String)
