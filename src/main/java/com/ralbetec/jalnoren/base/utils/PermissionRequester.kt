/*
 * Asks for camera or storage permissions for a FragmentActivity and reports the outcome through
 * one Boolean callback. requestPermissions handles empty and already granted sets at once, then
 * picks the camera or storage path from the first permission alone. Each path builds a
 * PermissionRequesterImpl whose request hook shows a tips popup and whose callback closes that
 * popup and forwards the result. The shared tipsPopup field carries the popup between those two
 * steps, so only one popup is tracked at a time.
 */
package com.ralbetec.jalnoren.base.utils

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import callback.PermissionRequest
import com.ralbetec.android.util.PermissionUtils
import com.ralbetec.ccc.ui.base.widget.dialog.permission.PermissionTipsPopup
import com.ralbetec.ccc.ui.base.widget.dialog.permission.showPermissionTipsPopup
import permission.PermissionRequesterImpl

@SuppressLint("ClickableViewAccessibility")
object PermissionRequester {

    /**
     * Set by the show*Tips methods and dismissed and cleared by the on*TipsDismissed callbacks;
     * null while no popup is tracked.
     */
    private var tipsPopup: PermissionTipsPopup? = null

    fun requestPermissions(
        fragmentActivity: FragmentActivity,
        permissions: Array<String>,
        block: (isSuccess: Boolean) -> Unit
    ) {
        // An empty request counts as success without prompting.
        if (permissions.isEmpty()) {
            block.invoke(true)
            return
        }
        if (PermissionUtils.isGranted(*permissions)) {
            block.invoke(true)
        } else if (permissions[0] == "android.permission.CAMERA") {
            requestCameraPermission(fragmentActivity, permissions, block)
        } else if (permissions[0] == "android.permission.READ_MEDIA_IMAGES" || permissions[0] == "android.permission.READ_EXTERNAL_STORAGE"
            || permissions[0] == "android.permission-group.STORAGE"
        ) {
            requestStoragePermission(fragmentActivity, permissions, block)
        } else {
            block.invoke(false)
        }
    }

    /**
     * Runs block at once and returns false in every case.
     */
    fun runBlockOrSkip(ctx: Context, block: () -> Unit): Boolean {
        block()
        return false
    }

    private fun requestCameraPermission(
        activity: FragmentActivity,
        permissions: Array<String>,
        sysAction: (isSuccess: Boolean) -> Unit
    ) {
        // The lambda passed to request shows the tips popup, and the builder callback closes it
        // and hands isSuccess to sysAction.
        PermissionRequesterImpl.Builder(activity)
            .setUseVersionPrefix(false)
            .setRequestCode(1)
            .setCallback { isSuccess, permissionRequest ->
                onCameraTipsDismissed(sysAction, isSuccess, permissionRequest)
            }
            .build()
            .withRequestMode(1)
            .request({
                showCameraTips(activity, permissions)
            }, *permissions)
    }

    private fun onCameraTipsDismissed(
        sysAction: (isSuccess: Boolean) -> Unit,
        isSuccess: Boolean,
        permissionRequest: PermissionRequest
    ) {
        // Dismissing before invoking sysAction keeps the popup from staying over whatever the
        // caller does next, and clearing the field drops the reference to it.
        tipsPopup?.dismiss()
        tipsPopup = null
        sysAction.invoke(isSuccess)
    }


    private fun requestStoragePermission(
        activity: FragmentActivity,
        permissions: Array<String>,
        sysAction: (isSuccess: Boolean) -> Unit
    ) {
        // Same flow as the camera request, with the storage tips instead.
        PermissionRequesterImpl.Builder(activity)
            .setUseVersionPrefix(false)
            .setRequestCode(1)
            .setCallback { isSuccess, permissionRequest ->
                onStorageTipsDismissed(sysAction, isSuccess, permissionRequest)
            }
            .build()
            .withRequestMode(1)
            .request({
                showStorageTips(activity, permissions)
            }, *permissions)
    }

    private fun onStorageTipsDismissed(
        sysAction: (isSuccess: Boolean) -> Unit,
        isSuccess: Boolean,
        permissionRequest: PermissionRequest
    ) {
        tipsPopup?.dismiss()
        tipsPopup = null
        sysAction.invoke(isSuccess)
    }


    /**
     * Replaces tipsPopup with a new popup that shows a fixed message and is given the requested
     * permissions.
     */
    private fun showCameraTips(activity: FragmentActivity, permissions: Array<String>) {
        tipsPopup = activity.showPermissionTipsPopup {
            setMessage("\u76f8\u673a\u6743\u9650\uff1a\u7528\u4e8e\u4f7f\u7528\u6444\u50cf\u5934\u3001\u66f4\u6362\u8d26\u53f7\u5934\u50cf\u3001\u5728\u7ebf\u5ba2\u670d\u6c9f\u901a\u63d0\u4f9b\u8bc1\u660e\u56fe\u7247\u3001\u89c6\u9891")
            setPermissions(*permissions)
        }
    }

    private fun showStorageTips(activity: FragmentActivity, permissions: Array<String>) {
        tipsPopup = activity.showPermissionTipsPopup {
            setMessage("\u5b58\u50a8\u6743\u9650\uff1a\u7528\u4e8e\u66f4\u6362\u5e10\u53f7\u5934\u50cf\u3001\u5728\u7ebf\u5ba2\u670d\u6c9f\u901a\u63d0\u4f9b\u8bc1\u660e\u56fe\u7247\u3001\u89c6\u9891")
            setPermissions(*permissions)
        }
    }
}
