/*
 * Data model for account identity, login codes and signatures, profile and location fields; every
 * field has a default, so it can be built with no arguments.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Numeric fields default to 0 and text fields to an empty string, so an unset field looks the same
 * as a real zero or blank.
 */
data class UserBean(
    var accountID: Long = 0,
    var accountIDCode: String = "",
    var account: String = "",
    var phone: String = "",
    var email: String = "",
    var loginCode: String = "",
    var accountIDSignature: String = "",
    var loginSignature: String = "",
    var loginStamp: Long = 0,
    var nickName: String = "",
    var userName: String = "",
    var sex: Int = 0,
    var isPassword: Int = 0,
    var isPayPassword: Int = 0,
    var coverUrl: String = "",
    var avatarUrl: String = "",
    var sign: String = "",
    var birthday: Long = 0,
    var countryID: Long = 0,
    var provinceID: Long = 0,
    var districtID: Long = 0,
    var location: String = ""
):BaseModel()
