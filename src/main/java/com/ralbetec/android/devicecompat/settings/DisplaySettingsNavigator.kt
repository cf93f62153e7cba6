/*
 * Base strategy for the night display page: support means the standard night display settings
 * action resolves. Opening either launches that page or runs the fallback. Subclasses override the
 * checks, and openNightDisplay consults the overridable supportsNightDisplay.
 */
package com.ralbetec.android.devicecompat.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

/**
 * 显示设置导航策略。
 *
 * 不同品牌和系统版本对显示设置 Intent 的支持并不一致，因此按策略封装差异。
 * 基础实现使用系统标准的夜间显示设置页。
 */
internal open class DisplaySettingsNavigator {
    /**
     * 当前系统是否支持护眼/蓝光过滤相关设置入口。
     */
    @SuppressLint("QueryPermissionsNeeded")
    open fun supportsNightDisplay(context: Context): Boolean {
        return hasNightDisplayActivity(context)
    }

    /**
     * 当前系统是否存在可启动的护眼/蓝光过滤设置页。
     */
    @SuppressLint("QueryPermissionsNeeded")
    open fun hasNightDisplayActivity(context: Context): Boolean {
        // The night display settings action only exists from API 26 on, so older systems report no
        // page.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        return Intent(Settings.ACTION_NIGHT_DISPLAY_SETTINGS).resolveActivity(context.packageManager) != null
    }

    /**
     * 打开护眼/蓝光过滤设置；不支持时执行兜底回调。
     */
    @SuppressLint("QueryPermissionsNeeded", "InlinedApi")
    open fun openNightDisplay(context: Context, onUnsupported: (() -> Unit)?) {
        // This dispatches to the subclass check, so any navigator that returns false here always
        // ends in the fallback callback.
        if (supportsNightDisplay(context)) {
            val intent = Intent(Settings.ACTION_NIGHT_DISPLAY_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            return
        }
        onUnsupported?.invoke()
    }
}
