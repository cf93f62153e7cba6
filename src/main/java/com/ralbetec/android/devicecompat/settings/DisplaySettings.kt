/*
 * Chooses one navigator per brand from RomDetector on first use and forwards the night-display
 * queries and navigation to it. The plain display settings page is opened directly. The delegate
 * is kept for the rest of the process, so the brand check runs only once.
 */
package com.ralbetec.android.devicecompat.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.ralbetec.android.devicecompat.rom.RomDetector

/**
 * 统一处理显示设置、护眼/蓝光过滤相关入口的跳转兼容。
 *
 * 不同品牌和系统版本的设置界面差异较大：部分机型没有显式的护眼/蓝光过滤设置页，部分机型的入口与 AOSP 不一致。
 * 这里通过策略对象封装这些差异，避免在业务侧散落设备分支判断。
 */
object DisplaySettings {
    private val delegate: DisplaySettingsNavigator by lazy {
        // Branches are checked in order, but since RomDetector sets at most one flag, only one can
        // apply. Unknown brands get the base navigator.
        when {
            RomDetector.isHuawei -> OreoDisplaySettings()
            RomDetector.isOppo -> ProtectEyesDisplaySettings()
            RomDetector.isVivo -> VivoDisplaySettings()
            RomDetector.isXiaomi -> PlainDisplaySettings()
            RomDetector.isMeizu -> NougatDisplaySettings()
            RomDetector.isSamsung -> OreoOnlyDisplaySettings()
            else -> DisplaySettingsNavigator()
        }
    }

    /**
     * 打开基础显示设置，不包含护眼相关的兼容逻辑。
     *
     * @param context 用于发起系统设置页跳转的上下文。
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun openDisplaySettings(context: Context) {
        val intent = Intent(Settings.ACTION_DISPLAY_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // When no activity resolves, the method returns silently and no callback runs.
        if (intent.resolveActivity(context.packageManager) != null) {
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 打开护眼/蓝光过滤相关设置；当前系统无入口或跳转失败时执行兜底回调。
     *
     * @param context 用于发起系统设置页跳转的上下文。
     * @param onUnsupported 当前设备或系统版本不支持护眼/蓝光过滤设置时的兜底回调。
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun openNightDisplay(context: Context, onUnsupported: (() -> Unit)?) {
        // Any exception thrown while the delegate starts an activity is logged and turned into the
        // fallback callback, so callers see a single failure path.
        try {
            delegate.openNightDisplay(context, onUnsupported)
        } catch (e: Exception) {
            e.printStackTrace()
            onUnsupported?.invoke()
        }
    }

    /**
     * 当前系统是否支持护眼/蓝光过滤相关设置入口。
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun supportsNightDisplay(context: Context): Boolean {
        // This can differ from hasNightDisplayActivity: on Huawei or Samsung at API 26+ this
        // returns false while that returns true.
        return delegate.supportsNightDisplay(context)
    }

    /**
     * 当前系统是否存在可启动的护眼/蓝光过滤设置页。
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun hasNightDisplayActivity(context: Context): Boolean {
        return delegate.hasNightDisplayActivity(context)
    }
}
