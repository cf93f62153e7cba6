/*
 * Mutable BaseModel data class carrying a user's avatar URL, nickname, provider code, sex and
 * identifiers.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class WeChatLoginEntity(
    var avatarUrl: String,
    var nickName: String,
    var oAuthProvider: Int,
    var sex: Int,
    var unionID: String,
    var userCode: String
) : BaseModel()
