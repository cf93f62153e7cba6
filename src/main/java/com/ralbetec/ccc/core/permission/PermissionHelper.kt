/*
 * Thin wrappers over ContextCompat and ActivityCompat that check a runtime permission, test it for
 * permanent denial, and request it. FeedbackPermission uses them to drive its permission flow.
 */
package com.ralbetec.ccc.core.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * <p>权限帮助类</p>
 *
 */
object PermissionHelper {


    fun isPermissionGranted( context: Context,  permission: String): Boolean {
        return checkPermissionGranted(context, permission)
    }

    fun isPermanentlyDenied( activity: Activity,  permission: String): Boolean {
        return isDeniedPermanently(activity, permission)
    }

    fun requestPermissions( activity: Activity,  permissions: Array<String>) {
        requestPermissionsFrom(activity, permissions)
    }

    private fun checkPermissionGranted(host: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            host,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * True whenever the system suggests no rationale, which also holds for a permission that has
     * never been requested. FeedbackPermission only consults it for permissions still denied after
     * a request.
     */
    private fun isDeniedPermanently(host: Activity, permission: String): Boolean {
        return !ActivityCompat.shouldShowRequestPermissionRationale(host, permission)
    }

    /**
     * Request code 1 is fixed. FeedbackPermission reads outcomes by re-checking granted state on
     * resume, not through this request code.
     */
    private fun requestPermissionsFrom(host: Activity, permissions: Array<String>) {
        ActivityCompat.requestPermissions(
            host,
            permissions,
            1
        )
    }

}
