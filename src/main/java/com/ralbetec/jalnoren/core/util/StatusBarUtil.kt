/*
 * Callers first ask getLightModeType and then pass that value to applyLightMode. Below Android 6.0
 * the type is none, and applying it changes nothing.
 */
package com.ralbetec.jalnoren.core.util

import android.app.Activity
import android.os.Build
import android.view.View

/**
 * 状态栏浅色模式（深色图标）：先判断系统支持的方式，再按该方式设置
 */
object StatusBarUtil {

    /** 系统不支持浅色状态栏 */
    const val LIGHT_MODE_NONE = 0

    /** Android 6.0 起系统自带的浅色状态栏标志 */
    const val LIGHT_MODE_SYSTEM = 1

    /**
     * activity is not read; the answer depends only on the SDK level.
     */
    @JvmStatic
    fun getLightModeType(activity: Activity): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) LIGHT_MODE_SYSTEM else LIGHT_MODE_NONE

    /**
     * 按 type 把状态栏切到浅色模式，保留窗口已有的其它标志
     */
    @JvmStatic
    fun applyLightMode(activity: Activity, type: Int) {
        if (type != LIGHT_MODE_SYSTEM) return
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
