package com.ss.android.ugc.aweme.packageinfo

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

object PackageUtils {

    /** Whether an app with this package name is installed; no name, no app. */
    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false
        }
        return try {
            context.packageManager.getPackageInfo(packageName!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
