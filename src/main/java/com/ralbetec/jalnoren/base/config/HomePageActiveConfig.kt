/*
 * Describes a home-page activity entry and optionally caps its daily showings, counting each
 * allowed showing in a preference store under today's date string.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep
import app.stats.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Date

@Keep
data class HomePageActiveConfig(
    val activeName: String? = "",    // 活动名称
    val iconurl: String? = "",    // 图片地址
    val h5Url: String? = "",    // 需要跳转的地址
    val everyDayShowTimes: Int = 0,// 每天展示次数
    val isShowClose: Int = 0,   // 是否显示关闭按钮
) {
    // 获取今天的日期，格式为 yyyy-MM-dd，作为键名
    // 获取到今天显示的次数大于等于活动中配置的天每天的次数，就不显示
    private val today: String by lazy { SimpleDateFormat("yyyy-MM-dd").format(Date()) }

    private fun incTodayShowTimes() {
        PreferenceStore.getInstance().run {
            val count = getInt(today, 0)
            putInt(today, count + 1)
        }
    }

    /**
     * Checks and records in one step: a true result under a positive limit also increments today's
     * count, so call it once per real display.
     */
    fun isCanShowAtToday(): Boolean {
        if (everyDayShowTimes <= 0) {
            return true
        } else {
            val todayShowTimes = getToadyShowTimes()
            // Example: limit 3 with stored count 3 returns false; count 2 returns true and stores
            // 3.
            if (everyDayShowTimes <= todayShowTimes) {
                return false
            } else {
                incTodayShowTimes()
                return true
            }
        }
    }

    private fun getToadyShowTimes(): Int {
        return PreferenceStore.getInstance().getInt(today, 0)
    }

    fun isShowCloseBtn() = 1 == isShowClose
}
