/*
 * Tries two vendor night-mode actions in a fixed order, then the standard night display page, and
 * otherwise runs the fallback. Support means any of the three targets resolves. The same
 * resolution helpers drive both the checks and the choice of which page to launch.
 */
package com.ralbetec.android.devicecompat.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

/**
 * vivo 护眼模式设置页面导航策略。
 *
 * vivo 存在两个护眼模式入口，因此需要同时兼容 android.intent.action.NightMode 和 vivo.intent.action.NightMode 两个 Intent。
 */
internal class VivoDisplaySettings : DisplaySettingsNavigator() {
    /**
     * Created lazily and reused; its flags are set again on each launch.
     */
    private val nightModeIntent: Intent by lazy {
        Intent("android.intent.action.NightMode")
    }

    private val vivoNightModeIntent: Intent by lazy {
        Intent("vivo.intent.action.NightMode")
    }

    /**
     * 存在可启动的设置页即视为支持。
     */
    @SuppressLint("QueryPermissionsNeeded")
    override fun supportsNightDisplay(context: Context): Boolean {
        return hasNightDisplayActivity(context)
    }

    /**
     * 检测 vivo 的两个入口或系统标准设置页是否存在，避免调用无响应 Intent。
     */
    @SuppressLint("QueryPermissionsNeeded")
    override fun hasNightDisplayActivity(context: Context): Boolean {
        return hasAnyNightModeActivity(context) || super.hasNightDisplayActivity(context)
    }

    /**
     * 按 vivo 可用入口逐个尝试打开护眼模式设置页。
     */
    override fun openNightDisplay(context: Context, onUnsupported: (() -> Unit)?) {
        // When nothing resolves, the base method checks the overridden support again, sees false
        // and runs the fallback callback.
        if (!supportsNightDisplay(context)) {
            super.openNightDisplay(context, onUnsupported)
            return
        }
        when {
            // The first resolving target wins: if both vendor actions resolve, only the
            // android-prefixed one is started.
            hasNightModeActivity(context) -> {
                nightModeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(nightModeIntent)
            }

            // Reached only when the first vendor action does not resolve.
            hasVivoNightModeActivity(context) -> {
                vivoNightModeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(vivoNightModeIntent)
            }

            else -> super.openNightDisplay(context, onUnsupported)
        }
    }

    /**
     * True if either vendor action resolves; each helper queries the package manager afresh on
     * every call.
     */
    private fun hasAnyNightModeActivity(context: Context): Boolean {
        return hasNightModeActivity(context) || hasVivoNightModeActivity(context)
    }

    private fun hasNightModeActivity(context: Context): Boolean {
        return nightModeIntent.resolveActivity(context.packageManager) != null
    }

    private fun hasVivoNightModeActivity(context: Context): Boolean {
        return vivoNightModeIntent.resolveActivity(context.packageManager) != null
    }
}
