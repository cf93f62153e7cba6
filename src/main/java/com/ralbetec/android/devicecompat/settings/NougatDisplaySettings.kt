/*
 * Meizu strategy whose two checks follow different rules.
 */
package com.ralbetec.android.devicecompat.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

/**
 * 魅族机型的护眼/蓝光过滤设置导航策略。
 */
internal class NougatDisplaySettings : DisplaySettingsNavigator() {
    /**
     * Android 8.0 及以上且系统夜间显示设置页可解析时才视为支持。
     */
    @SuppressLint("QueryPermissionsNeeded")
    override fun supportsNightDisplay(context: Context): Boolean {
        // Uses the same rule as the base existence check, and stays separate from the looser
        // override below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        val nightDisplayIntent = Intent(Settings.ACTION_NIGHT_DISPLAY_SETTINGS)
        return nightDisplayIntent.resolveActivity(context.packageManager) != null
    }

    /**
     * 仅按系统版本（Android 7.0 及以上）判断。
     */
    @SuppressLint("QueryPermissionsNeeded")
    override fun hasNightDisplayActivity(context: Context): Boolean {
        // Nothing is resolved here: on API 24 or 25 this returns true while supportsNightDisplay
        // returns false, so openNightDisplay runs the fallback on those versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }
}
