/*
 * Asks the user for a set of runtime permissions from an AppCompatActivity, shows a tips popup
 * while the system request is open, and reports one granted-or-not result through a callback.
 * Callers chain withPermissions, and optionally setTopTips, before start. start either answers at
 * once or fires the system request. Instead of receiving the request result directly, the object
 * observes the activity lifecycle. On the next ON_RESUME after a request, it re-checks each
 * pending permission itself.
 */
package com.ralbetec.ccc.core.permission

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.ralbetec.ccc.ui.base.widget.dialog.permission.PermissionTipsPopup
import com.ralbetec.ccc.ui.base.widget.dialog.permission.showPermissionTipsPopup

/**
 * <p>反馈相关权限处理工具类</p>
 *
 */
class FeedbackPermission(context: Context) : LifecycleEventObserver {

    /**
     * The context must be an AppCompatActivity; any other type throws ClassCastException here.
     */
    private val activity = context as AppCompatActivity
    private var pendingPermissions = mutableListOf<String>()
    private val deniedPermissions = mutableListOf<String>()
    private var permissionRequested = false
    private var resultCallback: ((Boolean) -> Unit)? = null
    private var tipsPopup: PermissionTipsPopup? = null
    private var topTips:String?=null

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * A permission that is still denied and flagged by isPermanentlyDenied is remembered in
     * deniedPermissions, so later start calls report false without asking again. Granted
     * permissions leave the pending list.
     */
    private fun handleResults(results: Map<String, Boolean>?) {
        results?.let { res ->
            var allGranted = true; res.forEach { (perm, granted)
            ->
            val denied = PermissionHelper.isPermanentlyDenied(
                activity,
                perm
            )
            if (!granted) {
                allGranted = false
                if (denied) deniedPermissions += perm
            } else pendingPermissions.remove(perm) }
            notifyResult(allGranted)
        }
    }

    private fun requestPending() {
        if (pendingPermissions.isEmpty()) {
            resultCallback?.invoke(true)
            return
        }
        if (deniedPermissions.isNotEmpty()) {
            resultCallback?.invoke(false)
            return
        }
        // Set before requesting so that onStateChanged only re-checks on the resume that follows
        // this request.
        permissionRequested = true
        showTips(topTips?:"APP需要您的同意，使用手机的存储权限，用于保存图片到手机")
        PermissionHelper.requestPermissions(activity,  pendingPermissions.toTypedArray())
    }

    private fun notifyResult(granted: Boolean) {
        resultCallback?.invoke(granted)
        dismissTips()
    }

    fun start(callback: (Boolean) -> Unit) {
        resultCallback = callback
        requestPending()
    }

    fun withPermissions(vararg permissions: String): FeedbackPermission {
        // Already granted permissions are dropped. If every one is granted, start calls back true
        // immediately with no popup.
        pendingPermissions = permissions.filter {
            !PermissionHelper.isPermissionGranted(
                activity,
                it
            )
        }
            .toMutableList()

        return this
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The flag is cleared after handling so later resumes of the activity do not report again.
        if (permissionRequested && event == Lifecycle.Event.ON_RESUME) {
            val results = hashMapOf<String, Boolean>().apply {
                pendingPermissions.forEach { perm ->
                    if (!containsKey(perm)) {
                        put(
                            perm,
                            PermissionHelper.isPermissionGranted(activity, perm)
                        )
                    }
                }
            }
            handleResults(results)
            permissionRequested = false
        }
    }

    private fun dismissTips() {
        tipsPopup?.dismiss()
    }

    private fun showTips(message: String) {
        tipsPopup = this@FeedbackPermission.activity.showPermissionTipsPopup {
            setMessage(message)
            setPermissions(*this@FeedbackPermission.pendingPermissions.toTypedArray())
        }
    }


    fun setTopTips(topTips:String):FeedbackPermission{
        this.topTips=topTips
        return this@FeedbackPermission
    }

}
