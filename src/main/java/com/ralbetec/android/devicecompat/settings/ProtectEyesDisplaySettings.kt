/*
 * Prefers a vendor eye-protection action and falls back to the standard night display page. Both
 * support checks accept either target.
 */
package com.ralbetec.android.devicecompat.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

/**
 * OPPO、一加、真我机型的护眼模式设置导航策略。
 */
internal class ProtectEyesDisplaySettings : DisplaySettingsNavigator() {
    /**
     * A single shared Intent; openNightDisplay sets its flags each time before starting it.
     */
    private val protectEyesIntent: Intent by lazy {
        Intent("android.settings.protecteyes.settings")
    }

    /**
     * 存在可启动的设置页即视为支持。
     */
    @SuppressLint("QueryPermissionsNeeded")
    override fun supportsNightDisplay(context: Context): Boolean {
        return hasNightDisplayActivity(context)
    }

    /**
     * 检测 OPPO 护眼模式设置页面或系统标准设置页是否存在，避免调用无响应 Intent。
     */
    @SuppressLint("QueryPermissionsNeeded")
    override fun hasNightDisplayActivity(context: Context): Boolean {
        return hasProtectEyesActivity(context) || super.hasNightDisplayActivity(context)
    }

    /**
     * 优先打开 OPPO 专属护眼模式设置页；不存在时交给基础实现。
     */
    override fun openNightDisplay(context: Context, onUnsupported: (() -> Unit)?) {
        // Here super checks the overridden supportsNightDisplay again, gets false and runs the
        // fallback.
        if (!supportsNightDisplay(context)) {
            super.openNightDisplay(context, onUnsupported)
            return
        }
        // The vendor page is tried first, even when the standard page also resolves.
        if (hasProtectEyesActivity(context)) {
            protectEyesIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(protectEyesIntent)
            return
        }
        // At this point only the standard page resolves, so the base method starts it.
        super.openNightDisplay(context, onUnsupported)
    }

    private fun hasProtectEyesActivity(context: Context): Boolean {
        return protectEyesIntent.resolveActivity(context.packageManager) != null
    }
}
