/*
 * Model of a user's age, group and sex; the strings default to NOT_SETTING ("无") and group to 0
 * when not given.
 */
package com.ralbetec.jalnoren.story.account.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class UserGroupInfo(
    val age: String = NOT_SETTING,
    val group: Int = 0,
    val groupName: String = NOT_SETTING,
    val sex: String = NOT_SETTING
) : BaseModel() {

    companion object {
        const val NOT_SETTING = "无"
        const val GROUP_ACTIVE_USER = "活跃用户"
        const val GROUP_NEW_USER = "新用户"
        const val GROUP_CORE_USER = "核心用户"
    }
}
