/*
 * Huawei and Honor strategy: it never opens the night page, yet reports the page as present from
 * API 26 on.
 */
package com.ralbetec.android.devicecompat.settings

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

/**
 * 华为、荣耀机型的显示设置导航兼容策略。
 */
internal class OreoDisplaySettings : DisplaySettingsNavigator() {
    /**
     * 华为、荣耀机型不打开护眼/蓝光过滤设置页。
     */
    override fun supportsNightDisplay(context: Context): Boolean {
        // This makes the inherited openNightDisplay always invoke the fallback.
        return false
    }

    /**
     * 仅按系统版本（Android 8.0 及以上）判断。
     */
    @SuppressLint("QueryPermissionsNeeded")
    override fun hasNightDisplayActivity(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
