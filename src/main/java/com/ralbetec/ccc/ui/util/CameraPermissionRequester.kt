/*
 * Asks for one runtime permission for a Fragment, showing a tips popup during the system prompt
 * and, after a denial, a rationale dialog that leads to the app's settings page. A request starts
 * in requestWithCallbacks, which stores the callbacks and calls checkPermission. A missing
 * permission goes through requestPermission, either to the dialog or to the system prompt. A
 * denied prompt opens the dialog. The dialog's OK button opens settings, whose result either ends
 * the request or runs checkPermission again. Both launchers are registered in property
 * initializers, so AndroidX requires the requester to be built before the host Fragment is
 * started.
 */
package com.ralbetec.ccc.ui.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.dialog.permission.PermissionTipsPopup
import com.ralbetec.ccc.ui.base.widget.dialog.permission.showPermissionTipsPopup
import logging.Logger2

/**
 * 相机权限 + 说明弹窗 请求工具
 */
class CameraPermissionRequester(
    private val mHost: Fragment,
    private val permission: String
) {

    // UI 回调
    private var grantedCallback: ((Boolean) -> Unit)? = null
    /**
     * Holds the callbacks of the latest requestWithCallbacks call; a later call replaces them, so
     * an answer still pending goes to the newest pair.
     */
    private var cancelCallback: (() -> Unit)? = null

    // 悬浮提示 & 解释弹窗
    private var tipsPopup: PermissionTipsPopup? = null
    /**
     * Built on first use and kept, so later denials show the same dialog instead of a new one.
     */
    private var rationaleDialog: BaseDialog? = null

    // 去设置页的返回
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        mHost.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            dismissTipsPopup()
            Logger2.tag("qrcode").log("前往系统打开照相机权限结果: $it")
            // 用户取消返回时只检查结果，不再重新申请
            if (it.resultCode == Activity.RESULT_CANCELED) {
                // The settings page returns cancelled, so the permission is checked here and one
                // of the callbacks answers this request.
                if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                    grantedCallback?.invoke(true)
                } else {
                    cancelCallback?.invoke()
                }
                return@registerForActivityResult
            }
            // For any result other than cancelled, the whole check runs again, which may prompt
            // the user once more.
            checkPermission()
        }

    // 系统权限申请的结果
    private val permissionLauncher: ActivityResultLauncher<String> =
        mHost.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            dismissTipsPopup()
            if (granted) {
                grantedCallback?.invoke(true)
            } else {
                // 被拒绝后展示说明+引导
                showRationaleDialog()
            }
        }

    private fun checkPermission() {
        val cameraPermission = ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission)
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            Logger2.tag("qrcode").log("请求照相机权限: 允许")
            // Already granted answers at once without a prompt; every call site in this class
            // passes true.
            grantedCallback?.invoke(true)
        } else {
            dismissTipsPopup()
            requestPermission()
        }
    }

    private fun requestPermission() {
        // A true result means the user has denied before, so the dialog is shown instead of the
        // system prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            Logger2.tag("qrcode").log("请求照相机权限: 拒绝 -- 不再提醒")
            showRationaleDialog()
        } else {
            Logger2.tag("qrcode").log("请求照相机权限: 拒绝 -- 可以显示")
            // The popup stays up while the system prompt is open and is dismissed when the result
            // arrives.
            tipsPopup = mHost.requireActivity().showPermissionTipsPopup {
                setMessage("APP需要您的同意，使用手机的相机权限，扫描二维码")
                setPermissions(permission)
            }
            permissionLauncher.launch(permission)
        }
    }

    private fun showRationaleDialog() {
        if (rationaleDialog == null) {
            rationaleDialog = DialogUtils.createDialogBuilder(getActivity())
                .setTitle(mHost.getString(R.string.ui_3c_dialog_title_notify))
                .setMessage(mHost.getString(R.string.selsaria_camera_permission_rationale))
                .setSecondButton(mHost.getString(R.string.selsaria_protocol_permission_dialog_cancel)) { p ->
                    dismissTipsPopup()
                    p.dismiss()
                    // Cancel ends the request through the optional callback; when none was given,
                    // no answer is sent.
                    cancelCallback?.invoke()
                }
                .setFirstButton(mHost.getString(R.string.selsaria_protocol_permission_dialog_ok)) { p ->
                    p.dismiss()
                    // 打开本应用的系统设置页
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package URI opens this app's own details page rather than a general
                    // list.
                    intent.data = Uri.fromParts("package", mHost.requireContext().packageName, null)
                    settingsLauncher.launch(intent)
                }
                .setCancelable(false)
                .display()
        }

        val dialog = rationaleDialog
        // Skips display while the dialog is already on screen, so repeated denials don't stack it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.display()
        }
    }

    private fun getActivity(): FragmentActivity {
        return mHost.requireActivity()
    }

    private fun dismissTipsPopup() {
        tipsPopup?.dismiss()
    }

    // ------------------ 对外暴露的简易 API ------------------

    /**
     * 一站式检查
     * @param grantedCallback 授权成功（或已授权）回调
     * @param onAlwaysDenied 如果需要，点"取消"时回调（可选）
     */
    fun requestWithCallbacks(grantedCallback: (Boolean) -> Unit, onAlwaysDenied: (() -> Unit)? = null) {
        this.grantedCallback = grantedCallback
        this.cancelCallback = onAlwaysDenied
        checkPermission()
    }

    /**
     * 简化版本：只关心"已授权"
     */
    fun request(grantedCallback: (Boolean) -> Unit) {
        requestWithCallbacks(grantedCallback, null)
    }

    companion object {
        private var isFirstRequest = true
    }
}
