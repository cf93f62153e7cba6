/*
 * Keeps one dialog's show limits and counters, persisted through LitePal with configID as the
 * lookup key. A new config version rewrites fields via updateByVersion, and resetByNewDay clears
 * the daily counter once the date differs. The consume methods bump counters in memory, and
 * updateInfo stamps the show time and saves. The has-checks report exhaustion once a count reaches
 * its limit.
 */
package com.ralbetec.jalnoren.base.dialog

import app.route5.Flag
import app.keys.JsonUtils
import com.ralbetec.android.analysis.sharjah.util.DateUtil
import org.litepal.crud.DataSupport

/**
 * 配置弹窗
 */
data class DialogConfig(val configID: Long = 0
                        // 配置版本号
                        , var configVer: Long = 0
                        // 逻辑类型
                        , var logicType: Int = 0
                        // 弹窗类型
                        , var dialogType: String = ""
                        // 当天最大可弹次数
                        , var dailyShowLimit: Int = 0
                        // 当天已弹次数
                        , var dailyShowCount: Int = 0
                        // 总的最大可弹次数
                        , var totalShowLimit: Int = 0
                        // 总弹窗次数
                        , var totalShowCount: Int = 0
                        // 上次弹窗日期
                        , var lastShowDay: String = ""
                        // 上次弹窗时间,毫秒
                        , var lastTimeMills: Long = 0) : DataSupport() {

    /**
     * 更多弹窗字段
     */
    var extra: String = ""


    /**
     * 展示次数清0
     */
    fun reset() {
        // Limits are zeroed along with the counts, so both has-checks return true afterwards;
        // nothing is saved here.
        dailyShowLimit = 0
        dailyShowCount = 0
        totalShowLimit = 0
        totalShowCount = 0
        lastShowDay = ""
        lastTimeMills = 0
    }

    /**
     * 展示次数清0（每天）且不清除配置信息
     */
    fun resetByNewDay() {
        // Dates are compared as yyyy_MM_dd strings, the same format updateInfo stores in
        // lastShowDay.
        val today = DateUtil.getInstance().longToDate(System.currentTimeMillis(), "yyyy_MM_dd")
        if (today != lastShowDay) {
            dailyShowCount = 0
            lastTimeMills = 0
            // Saves only on a new day; lastShowDay is left unchanged, so later calls that day
            // clear again until updateInfo runs.
            saveOrUpdate("configID = ?", "$configID")
        }
    }

    /**
     * 更新配置信息(持久化)，新配置到达时更新弹窗可以弹的次数
     */
    fun updateByVersion(
            configVer: Long
            , updateBlock: DialogConfig.() -> Unit) {
        // An unchanged version skips both the block and the save, so updateBlock runs once per new
        // version.
        if (configVer == this.configVer) {
            return
        }
        this.configVer = configVer
        updateBlock(this)
        saveOrUpdate("configID = ?", "$configID")
    }

    /**
     * 更新配置信息，弹窗显示时更新上次显示信息
     */
    fun updateInfo() {
        val currentTime = System.currentTimeMillis()
        val day = DateUtil.getInstance().longToDate(currentTime, "yyyy_MM_dd")
        lastShowDay = day
        lastTimeMills = currentTime
        saveOrUpdate("configID = ?", "$configID")
    }

    /**
     * 消耗一次每日展示次数
     */
    fun consumeDailyCountsByOne() {
        // Increments in memory only; a later saveOrUpdate, such as the one in updateInfo, persists
        // it.
        dailyShowCount++
    }

    /**
     * 消耗一次总展示次数
     */
    fun consumeTotalCountsByOne() {
        totalShowCount++
    }


    /**
     * 将 extra 字段解析为指定类型
     */
    fun <T> getFiledData(clazz: Class<T>): T? {
        return JsonUtils.fromJson3(extra, clazz)
    }

    /**
     * 判断每天展示次数是否耗尽
     */
    fun hasConsumeDailyCounts(): Boolean {
        // With limit 0 this is already true, since count 0 >= limit 0.
        return dailyShowCount >= dailyShowLimit
    }

    /**
     * 判断总的展示次数是否耗尽
     */
    fun hasConsumeTotalCounts(): Boolean {
        return totalShowCount >= totalShowLimit
    }

    /**
     * 判断是否是当天展示
     */
    fun shownToday(): Boolean {
        return DateUtil.getInstance().isToday(lastTimeMills)
    }

    /**
     * 弹窗方式
     */
    val type: Flag by lazy {
        // Evaluated once on first access; later changes to logicType are not reflected.
        if (logicType == 1) {
            Flag.FlagOne
        } else {
            Flag.FlagZero
        }
    }

    /**
     * 弹窗类型
     */
    val dialogShowType: DialogShowType by lazy {
        // Cached like type; an unknown or empty dialogType falls to DefaultShowType.
        when (dialogType) {
            "startup" -> DialogShowType.StartupShowType
            "column" -> DialogShowType.ColumnShowType
            else -> DialogShowType.DefaultShowType
        }
    }

}
