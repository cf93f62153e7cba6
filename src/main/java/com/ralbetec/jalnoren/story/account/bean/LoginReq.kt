package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Description：登录请求数据
 */

data class LoginReq(
    val phone: String,
    val password: String? = null,
    val captchaNo: String? = null,
    val oAuthProvider: String? = null,
    val userCode: String? = null
) : BaseModel()
