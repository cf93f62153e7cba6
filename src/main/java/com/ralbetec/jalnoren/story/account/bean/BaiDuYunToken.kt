package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Description：百度云 Token
 */
data class BaiDuYunToken(
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken:String,
    val createTime:Long,
    val expiration:Long,
    val userId: String
) : BaseModel()
