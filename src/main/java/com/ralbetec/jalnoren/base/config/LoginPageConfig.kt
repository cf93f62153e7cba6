/*
 * Login-page setting where only isDefaultRule equal to 1 makes isDefaultCheckedProtocol return
 * true.
 */
package com.ralbetec.jalnoren.base.config

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class LoginPageConfig(
    val isDefaultRule: Int = 0,    // 是否默认勾选协议&隐私政策,0不勾选
) : BaseModel() {
    fun isDefaultCheckedProtocol(): Boolean {
        return 1 == isDefaultRule
    }
}
