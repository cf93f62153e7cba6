/*
 * Runs the calendar permission flow for a Fragment host. checkAndRequest decides whether to ask at
 * all; a delayed check then requests READ_CALENDAR before WRITE_CALENDAR, one at a time, with a
 * tips popup shown while each system prompt is open. After a denial the flow either ends with
 * false or, when the caller allows it, opens a dialog that leads to the app's settings screen, and
 * the result is read on the next ON_RESUME. Each reported result goes through notifyResult, which
 * sets a flag in AppCache; once that flag is set, checkAndRequest no longer starts the request
 * path by itself.
 */
package com.ralbetec.ccc.ui.jalrivel.widget

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.cache.store.AppCache
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.dialog.permission.PermissionTipsPopup
import com.ralbetec.ccc.ui.base.widget.dialog.permission.showPermissionTipsPopup
import logging.Logger2
import settings.AppSettingsHelper
import app.toast.ToastUtils

/**
 * 日历权限代理
 *
 * @Description: 日历权限代理
 */
class CalendarPermissionDelegator(
    private val mHost: Fragment,
) : LifecycleEventObserver {

    /**
     * Both launchers are registered while the delegator is being built. AndroidX requires
     * registerForActivityResult before the Fragment is started, so the delegator must be created
     * before then.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        mHost.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        mHost.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSettingsResult(result)
        }
    /**
     * Holds at most one pending delayedCheck, because postDelayedCheck removes any earlier one
     * before it posts.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val delayedCheck = Runnable { runPermissionFlow() }
    /**
     * Holds the callback from the latest checkAndRequest call. Each new call replaces it, so an
     * earlier caller gets no later results.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null
    /**
     * Copied from checkAndRequest. After a denial it decides between the settings dialog and
     * reporting false at once.
     */
    private var showRationale = false
    /**
     * Built once by showSettingsDialog and reused after later denials.
     */
    private var permissionDialog: BaseDialog? = null
    /**
     * Set after the settings screen is launched. The next ON_RESUME clears it and reports whether
     * both permissions are now granted.
     */
    private var pendingSettingsReturn = false
    private var tipsPopup: PermissionTipsPopup? = null

    /**
     * Observing the host lifecycle lets ON_DESTROY drop pending checks and the dialog, and lets
     * ON_RESUME pick up the return from settings.
     */
    init {
        mHost.lifecycle.addObserver(this)
    }

    private fun dismissTipsPopup() {
        tipsPopup?.dismiss()
    }

    private fun getHostActivity(): Context {
        return mHost.requireActivity()
    }

    /**
     * Returns true only when both calendar permissions are granted. It needs the host to be
     * attached to an activity, because requireActivity throws otherwise.
     */
    fun hasAllPermissions(): Boolean {
        return hasWritePermission() && hasReadPermission()
    }

    private fun hasReadPermission(): Boolean {
        return checkPermission(Manifest.permission.READ_CALENDAR)
    }

    private fun hasWritePermission(): Boolean {
        return checkPermission(Manifest.permission.WRITE_CALENDAR)
    }

    private fun checkPermission(
        permission: String,
    ): Boolean {
        return ContextCompat.checkSelfPermission(
            getHostActivity(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Any result, granted or not, sets the stored first flag before the callback runs.
     */
    private fun notifyResult(granted: Boolean) {
        // 本地记录
        if (!first) {
            first = true
        }
        resultCallback?.invoke(granted)
    }

    private fun onDialogCancel(
        dialog: CommonDialog,
    ) {
        dialog.dismiss()
        notifyResult(false)
        ToastUtils.showShortToast("需要授权才能同步哦～")
    }

    private fun onDialogOpenSettings(
        dialog: CommonDialog,
    ) {
        dialog.dismiss()
        val intent = AppSettingsHelper.getAppSettingsIntent(
            getHostActivity()
        )
        // The grant state is reported from ON_RESUME, through pendingSettingsReturn, because
        // onSettingsResult only hides the popup.
        settingsLauncher.launch(intent)
        pendingSettingsReturn = true
    }

    private fun onSettingsResult(result: ActivityResult) {
        // 隐藏提示 pop
        dismissTipsPopup()
    }

    private fun onPermissionResult(
        isGranted: Boolean,
    ) {
        // 隐藏提示 pop
        dismissTipsPopup()
        // A grant does not report true directly. The delayed check reads both permissions again,
        // then either asks for the missing one or reports true.
        if (isGranted) {
            // 延迟后重新检查，继续申请剩余的权限
            postDelayedCheck(resultCallback)
        } else {
            // When the rationale flag is set, a denial leads the user toward settings instead of
            // reporting false at once.
            if (showRationale) {
                showSettingsDialog()
            } else {
                notifyResult(false)
            }
        }
    }

    private fun postDelayedCheck(
        callback: ((Boolean) -> Unit)?,
    ) {
        resultCallback = callback
        handler.removeCallbacks(delayedCheck)
        // Each check runs 450 ms after it is posted, on the main thread.
        handler.postDelayed(
            delayedCheck,
            450L
        )
    }

    /**
     * The tips popup is shown before the system prompt is launched, and onPermissionResult hides
     * it when the answer arrives.
     */
    private fun requestReadPermission() {
        // 展示提示 pop
        showTipsPopup(
            "APP需要您的同意，使用手机的日历权限，同步熏听计划",
            Manifest.permission.READ_CALENDAR
        )
        Logger2.tag("devlog").log("请求权限: 日历读取")
        requestPermissionLauncher.launch(
            Manifest.permission.READ_CALENDAR
        )
    }

    private fun requestWritePermission() {
        // 展示提示 pop
        showTipsPopup(
            "APP需要您的同意，使用手机的日历权限，同步熏听计划",
            Manifest.permission.WRITE_CALENDAR
        )
        Logger2.tag("devlog").log("请求权限: 日历写入")
        requestPermissionLauncher.launch(
            Manifest.permission.WRITE_CALENDAR
        )
    }

    /**
     * Example with neither permission granted: READ is requested first. After it is granted, the
     * next check finds read but not write and requests WRITE. After that grant, a third check
     * reports true.
     */
    private fun runPermissionFlow() {
        val hasRead = hasReadPermission()
        val hasWrite = hasWritePermission()
        if (hasRead && hasWrite) {
            notifyResult(true)
        } else if (!hasRead) {
            // 读取权限在前
            requestReadPermission()
        } else {
            requestWritePermission()
        }
    }

    private fun showSettingsDialog() {
        // The dialog cannot be cancelled and ignores touches outside it, so it closes only through
        // one of its two buttons.
        if (permissionDialog == null) {
            val appName = AppSettingsHelper.getAppName(
                getHostActivity()
            )
            permissionDialog = DialogUtils.createDialogBuilder(getHostActivity())
                .setCancelable(false)
                .setDismissOnTouchOutside(false)
                .setTitle("“$appName”想要使用日历")
                .setMessage("请前往“设置”中允许使用")
                .setSecondButton("取消") { dialog ->
                    onDialogCancel(dialog)
                }
                .setFirstButton("去开启") { dialog ->
                    onDialogOpenSettings(dialog)
                }
                .display()
        }
        // A dialog kept from an earlier denial is displayed again only if it is not already
        // showing.
        permissionDialog?.let {
            if (!it.isShowing()) {
                it.display()
            }
        }
    }

    /**
     * 展示 pop
     *
     * @param tips 提示文本
     * @param permissionId 权限 Id
     */
    private fun showTipsPopup(
        tips: String,
        permissionId: String,
    ) {
        tipsPopup = getHostActivity().showPermissionTipsPopup {
            setMessage(tips)
            setPermissions(permissionId)
        }
    }

    /**
     * 由上层调用检查并请求权限
     *
     * @param deviceAdded 为 false 时不发起申请，直接回调未授权
     * @param shouldShowRationale 已申请过或被拒绝时，是否弹出前往设置的弹窗
     * @param callback 权限申请结果回调
     */
    fun checkAndRequest(
        deviceAdded: Boolean,
        shouldShowRationale: Boolean,
        callback: ((Boolean) -> Unit)?,
    ) {
        resultCallback = callback
        // If both permissions are already granted, true is reported at once, and this also sets
        // the stored first flag.
        if (hasAllPermissions()) {
            notifyResult(true)
            return
        }
        showRationale = shouldShowRationale
        // If a device is added and no result has been reported yet, the delayed request flow
        // starts. If a device is added and the rationale flag is set, the settings dialog opens.
        // Otherwise the callback gets false directly, bypassing notifyResult, so the first flag
        // stays as it is.
        if (deviceAdded && !first) {
            postDelayedCheck(callback)
        } else if (deviceAdded && showRationale) {
            showSettingsDialog()
        } else {
            resultCallback?.invoke(false)
        }
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Removing all handler callbacks keeps a pending check from running after the host
                // is destroyed.
                handler.removeCallbacksAndMessages(null)
                permissionDialog?.dismiss()
            }
            Lifecycle.Event.ON_RESUME -> {
                if (pendingSettingsReturn) {
                    pendingSettingsReturn = false
                    notifyResult(hasAllPermissions())
                }
            }
            else -> Unit
        }
    }

    /**
     * first is read from and written to AppCache under KEY_FIRST_PERMISSION, so every delegator
     * instance shares the same value instead of keeping its own.
     */
    companion object {
        private const val KEY_FIRST_PERMISSION = "key_of_calendar_permission_first"
        private var firstPermission = false

        // 是否已回调过一次权限结果（持久化保存）
        private var first: Boolean
            get() = AppCache.getBoolean(
                /* key = */ KEY_FIRST_PERMISSION,
                /* defValue = */ false
            )
            set(value) {
                firstPermission = value
                AppCache.putBoolean(KEY_FIRST_PERMISSION, firstPermission)
            }
    }
}
