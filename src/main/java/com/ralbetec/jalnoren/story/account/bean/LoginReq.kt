package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Description：登录请求数据
 */

data class LoginReq(
    var phone: String = "",
    var password: String? = null,
    var captchaNo: String? = null,
    var oAuthProvider: String? = null,
    var userCode: String? = null
) : BaseModel()
