package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

/**
 * 用户歌单列表Resp
 */
@Keep
data class UserAudioPlayListResp constructor(
    var isShowSync: Boolean,
    var isNext: Boolean,
    val userAudioPlaylists: List<PlayListInfo>
)
