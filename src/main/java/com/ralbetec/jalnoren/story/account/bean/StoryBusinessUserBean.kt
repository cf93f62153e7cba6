/*
 * Holds one user's account record as a Kotlin data class built on BaseModel, covering identity and
 * login fields, device identifiers, baby profile, coin balances and play totals.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Each property is a non-null var with no default, so callers must pass all thirty-two values, and
 * the generated equals, hashCode and copy use every one of them.
 */
data class StoryBusinessUserBean(
        var accountID: Int,
        var ageTag: Int, //年龄标签
        var androidID: String,
        var authType: Int, //授权类型
        var avatar: String,
        var babyBirthday: String,
        var babyNickName: String,
        var coins: Double,
        var createTime: Long,
        var groupTag: Int,
        var groupTagName: String,
        var idfa: String,
        var imei: String,
        var ip: String,
        var isOnlyYear: Int,
        var loginTotalDay: Int, //登录的总天数
        var nickName: String,
        var openID: String,
        var phone: String,
        var platform: Int,
        var playTotalNum: Int,
        var playTotalTime: Int,
        var productDeviceID: String,
        var productID: Int,
        var sex: Int,   //性别
        var unionID: String, //微信unionID
        var updateTime: Long,
        var userState: Int,
        var wechatId: String,
        var weekCoins: Double,
        var weekTopN: Int,
        var works: Int
) : BaseModel()
