/*
 * Wraps the AndroidX permission check, rationale query and request in one object whose public
 * methods forward to private top-level functions.
 */
package com.ralbetec.ccc.customerservice.qrcode

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 权限场景
 */
object PermissionHelper {

    /**
     * 是否有权限
     */
    fun hasPermission(context: Context, permission: String) = isGranted(context, permission)

    /**
     * 是否已永久拒绝权限
     */
    fun isPermanentlyDenied(activity: Activity, permission: String) =
        isRationaleNotShown(activity, permission)

    /***
     * 权限请求
     */
    fun requestPermissions(
        activity: Activity,
        permissions: Array<String>, ) {
        doRequestPermissions(activity, permissions)
    }

}

private fun isGranted(mHost: Context, permission: String) =
    ContextCompat.checkSelfPermission(mHost, permission) == PackageManager.PERMISSION_GRANTED

/**
 * shouldShowRequestPermissionRationale is also false for a permission never requested, so this
 * returns true then as well.
 */
private fun isRationaleNotShown(mHost: Activity, permission: String) =
    !ActivityCompat.shouldShowRequestPermissionRationale(mHost, permission)

/**
 * The request code is fixed at 1; PermissionManager ignores the result callback and rechecks
 * permissions when the activity resumes.
 */
private fun doRequestPermissions(
    mHost: Activity,
    permissions: Array<String>,
) = ActivityCompat.requestPermissions(mHost, permissions, 1)
