package com.ralbetec.jalnoren.android.story.price

import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.bean.AudioInfo

/**
 * @description 专辑音频价格参数
 */
class AlbumAudioParam(val albumInfo: AlbumInfo? = null, val audioInfo: AudioInfo? = null) : PriceParam()
