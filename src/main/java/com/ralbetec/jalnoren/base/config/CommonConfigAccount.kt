/*
 * Wraps account JSON; changing user info is allowed only when isChangeUserInfo equals 1.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class CommonConfigAccount(
    val account: JsonObject? = null,
){

    fun isCanChangeUserInfo(): Boolean{
        return 1 == account?.get("isChangeUserInfo")?.asInt
    }
}
