/*
 * Carries a third-party login request's provider type, auto-register flag, tokens, user code and
 * token expiry.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Every field has a default, so an empty constructor call gives zeros and nulls.
 */
data class ThirdXLoginReq(
        //授权类型
        var oAuthProvider: Int = 0,
        //是否自动创建账号
        var autoRegister: Int = 0,
        //刷新token
        var refreshToken: String? = null,
        //accessToken
        var accessToken: String? = null,
        //用户code
        var userCode: String? = null,
        //accessToken过期时间
        var expiresIn: Long = 0
) : BaseModel()
