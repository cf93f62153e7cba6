/*
 * The single method open does the work, and the activity given to the constructor both starts the
 * page and supplies the package name.
 */
package com.ralbetec.jalnoren.core.service.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 打开本应用的通知设置页；系统没有该页面时打开应用详情页
 */
class NotificationSettingsOpener(private val activity: Activity) {

    fun open() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
        }
    }
}
