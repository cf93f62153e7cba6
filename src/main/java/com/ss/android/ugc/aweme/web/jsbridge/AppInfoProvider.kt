/*
 * Builds a new map of the app's label, package name, Android release and device model, then adds
 * the version name and code.
 */
package com.ss.android.ugc.aweme.web.jsbridge

import android.os.Build
import com.ralbetec.android.base.AppContextHolder

/** The app facts a web page may ask for: package, version and device. */
object AppInfoProvider {

    @JvmStatic
    fun getAppInfo(): Map<String, Any?> {
        val context = AppContextHolder.getContext()
        // Insertion order keeps the version keys last.
        val info = linkedMapOf<String, Any?>(
            "appName" to context.applicationInfo.loadLabel(context.packageManager).toString(),
            "packageName" to context.packageName,
            "osVersion" to Build.VERSION.RELEASE,
            "deviceModel" to Build.MODEL
        )
        // A failed package lookup is printed, and the map is returned without the two version
        // keys.
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            info["appVersion"] = packageInfo.versionName
            info["versionCode"] = packageInfo.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return info
    }
}
