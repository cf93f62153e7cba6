package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Description：管理密码返回数据
 */
data class ManagePwdResBean(
    val loginSignature: String
):BaseModel()
