/*
 * Wraps a single BaiDuYunToken as the token field of a response.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class BosTokenRsp(
    val token: BaiDuYunToken
) : BaseModel()
