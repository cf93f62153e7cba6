/*
 * Wraps the user's bound role list; @Keep shields it from shrinking.
 */
package com.ralbetec.ccc.nfc.doll

import androidx.annotation.Keep

@Keep
data class UserDollRoleListResponse(
    val userDollRoleList: List<SimpleDollRoleInfo> = mutableListOf()
)
