/*
 * Limits the sync-guide reminder by storing the last reminder time in AppCache. scheduleRemind
 * records the current time and posts a reset to -1 on the main thread after the delay.
 * shouldRemind allows a reminder when no positive time is stored, or when DateUtil's interval
 * since that time reaches 10.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.widget

import android.os.Handler
import android.os.Looper
import app.cache.store.AppCache
import com.ralbetec.android.analysis.sharjah.util.DateUtil
import com.ralbetec.jalnoren.core.util.Logger

/**
 * 弹窗提醒管理类，用于定时控制弹窗的过期时间
 */
internal class RemindManager private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * 重置弹窗
     */
    private fun resetRemind() {
        lastRemindTime = -1
        Logger.tag("devxxx").log("重置弹出引导同步弹窗...")
    }

    /**
     * 初始化弹窗提醒Task
     */
    fun scheduleRemind(delay: Long = 600000L) {
        // Each call posts its own reset and none are removed, so an earlier pending reset also
        // clears a later recorded time.
        lastRemindTime = System.currentTimeMillis()
        Logger.tag("devxxx").log("10分钟后提醒...")
        handler.postDelayed({
            resetRemind()
        }, delay)
    }

    /**
     * 判断是否需要弹窗提醒
     */
    fun shouldRemind(): Boolean {
        return lastRemindTime.let {
            it <= 0 || DateUtil.getInstance().intervalBetween(System.currentTimeMillis(), lastRemindTime) >= 10
        }
    }


    companion object {
        /**
         * Persisted, so the stored time outlives the process, while a reset still pending on the
         * handler does not.
         */
        var lastRemindTime: Long
            get() = AppCache.getLongOrDefault("KEY_LAST_REMIND_TIME", -1L)
            set(value) {
                AppCache.putLong("KEY_LAST_REMIND_TIME", value)
            }

        val instance: RemindManager by lazy { RemindManager() }

        /**
         * Returns the same lazily created instance on every call.
         */
        fun get(): RemindManager = instance
    }
}
