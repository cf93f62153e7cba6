/*
 * Collapses the notification shade by reflection: it gets the "statusbar" system service, looks up
 * its collapsePanels method and invokes it, printing any failure instead of throwing.
 */
package com.ralbetec.jalnoren.android.audio.player.notification

import android.annotation.SuppressLint
import com.ralbetec.jalnoren.core.BaseApplication

// 折叠通知栏工具
object StatusBarUtils {
    @SuppressLint("WrongConstant")
    fun collapseStatusBar() {
        try {
            // A null service makes `!!` throw, and the catch below absorbs that too.
            val statusBarService = BaseApplication.getContext().getSystemService("statusbar")!!
            val instance: Any = statusBarService
            val collapseMethod = statusBarService.javaClass.getMethod("collapsePanels")
            collapseMethod.invoke(instance)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
