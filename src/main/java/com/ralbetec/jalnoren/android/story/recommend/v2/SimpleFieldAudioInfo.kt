package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * 组件内部切换专辑下的音频数据
 */
data class SimpleFieldAudioInfo(
    val audioName: String = ""
) : BaseModel()
