package com.ralbetec.jalnoren.android.audio.player

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.story.bean.AudioInfo

fun AudioInfo.isAlbumAudio() = audioAlbumType == 2


/**
 * 是否是电台音频
 * @receiver AudioDetailBean
 * @return Boolean
 */
fun AudioDetailBean.isRadioAudio() = audioSourceType.isRadioSourceType()

/**
 * 是否是电台音频
 * @receiver String?
 * @return Boolean
 */
fun String?.isRadioSourceType() = this == "ByAlbumIDForRadio"
