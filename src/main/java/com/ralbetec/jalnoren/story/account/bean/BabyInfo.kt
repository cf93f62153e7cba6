/*
 * Holds a user's profile, play statistics and device identifiers. age and isBirthDay first check
 * getRealBirthday, so the placeholder birthday gives 0 or false, then compare the parsed birthday
 * with today. isSameAccount matches stored identity against a given account ID and device ID.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel
import com.ralbetec.jalnoren.story.account.util.DateUtils
import java.util.Calendar

/**
 * 用户基本信息
 */
data class BabyInfo(
        val accountID: Long = 0,          // 平台用户ID
        var nickName: String = "",          // 微信昵称或QQ昵称
        var babyNickName: String = "",     // 宝宝昵称
        var avatar: String = "",            // 微信头像或QQ头像
        var sex: Int = 0,                   // 宝宝性别 0:未知 1:男 2:女
        var babyBirthday: String = "",      // 宝宝生日，格式yyyy-MM-dd
        var phone: String = "",             // 电话号码
        val ip: String = "",                // ip
        var isOnlyYear: Int = 0,            // 是否只显示生日年份（否 0 是 1）

        //以下是统计相关
        var playTotalTime: Long = 0,      // 播放总时长，单位0.01秒
        var playTotalNum: Int = 0,        // 播放总内容数
        var loginTotalDay: Int = 1,       // 累计登录天数，首次登录为1，
        var ageTag: Int = 0,               // 年龄标签（0-7）

        //以下是终端相关
        val productDeviceID: String = "",
        val openID: String = "",             // openId
        val androidID: String = "",
        val createTime: String = "",          // 创建时间
        val updateTime: String = "",          // 修改时间
        val groupTag: Int = 0,                   // 分组标签（0:普通,1:组A-重点用户,2:组B-积极用户,3:组C-其他用户,4:组D-待提升用户）
        val groupTagName: String = "",           // 分组标签名称
        val userState: Int = 0,              // 用户状态（0:停用 1:正常）
        var updateAge: Int = 0,               // 是否更新年龄标签（0 1）
        var babyAvatar: String = ""           // 宝宝头像
) : BaseModel() {

    val age: Int
        get() {
            // An empty or placeholder birthday returns before any parsing is attempted.
            val editBirthday = getRealBirthday()
            if (editBirthday.isEmpty()) return 0
            val birthday = DateUtils.parseCalendar(babyBirthday, "yyyy-MM-dd")
            val today = Calendar.getInstance()
            // Starts from the year difference. Calendar.MONTH is zero-based on both sides, so
            // offsets stay correct. For example, born in June and checked in March six years later
            // gives 6, monthOff is negative, and it drops to 5.
            var age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)
            val monthOff = today.get(Calendar.MONTH) - birthday.get(Calendar.MONTH)
            val dayOff = today.get(Calendar.DAY_OF_MONTH) - birthday.get(Calendar.DAY_OF_MONTH)
            // 今年的生日还没到时减一岁
            if (age > 0 && (monthOff < 0 || (monthOff == 0 && dayOff < 0))) {
                // Skipped when age is 0, so a birthday later in the current year never gives -1.
                age -= 1
            }
            return age
        }

    fun isBirthDay(): Boolean {
        val editBirthday = getRealBirthday()
        if (editBirthday.isEmpty()) return false
        val birthday = DateUtils.parseCalendar(babyBirthday, "yyyy-MM-dd")
        val today = Calendar.getInstance()
        // The year is ignored, so this holds every year on the same month and day.
        return today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == birthday.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 宝宝生日，格式yyyy-MM-dd，取真实生日，为默认生日1970-01-01时返回空字符串
     */
    fun getRealBirthday(): String {
        return if (babyBirthday == "1970-01-01") "" else babyBirthday
    }

    /**
     * 判断是否为同一账号：本地没有用户时返回false，否则比较productDeviceId和账号id
     */
    fun isSameAccount(id: String, productDeviceId: String): Boolean {
        // With no account ID, an empty stored device ID means no local user, so nothing matches.
        if (accountID == 0L) {
            if (productDeviceID.isEmpty()) return false
        }
        // Neither side has an account ID, so only the device IDs decide.
        return if (accountID == 0L && (id == "0")) {
            productDeviceID == productDeviceId
        } else {
            // Two empty device IDs would trivially match, so only the account ID counts. Otherwise
            // either ID matching is enough; for example, accountID 12 and id "12" match even when
            // the device IDs differ.
            if (productDeviceID.isEmpty() && productDeviceId.isEmpty()) {
                accountID.toString() == id
            } else accountID.toString() == id || productDeviceID == productDeviceId
        }
    }
}
