/*
 * Requests missing runtime permissions for an AppCompatActivity and reports the outcome to one
 * Boolean callback. setPermissions must run first to fill missingPermissions with those not yet
 * granted. requestPermissions then answers at once, or shows a tips popup and asks the system.
 * Instead of reading the request result, the manager observes the activity lifecycle. On the next
 * ON_RESUME while awaitingResult is set, it rechecks each missing permission, records lasting
 * denials and calls back.
 */
package com.ralbetec.ccc.customerservice.qrcode

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.ccc.ui.base.widget.dialog.permission.PermissionTipsPopup
import com.ralbetec.ccc.ui.base.widget.dialog.permission.showPermissionTipsPopup

class PermissionManager(context: Context) : LifecycleEventObserver {
    /**
     * The cast throws ClassCastException for any other Context.
     */
    private val activity = context as AppCompatActivity
    private var awaitingResult = false
    private var resultCallback: ((Boolean) -> Unit)? = null
    private var missingPermissions = mutableListOf<String>()
    private var permanentlyDeniedPermissions = mutableListOf<String>()
    private var tipsPopup: PermissionTipsPopup? = null
    private var rationaleTips: String? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (!awaitingResult) {
            return
        }

        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                val results = HashMap<String, Boolean>()
                for (permission in missingPermissions) {
                    // Skips duplicates that setPermissions keeps from a repeated vararg.
                    if (results.containsKey(permission)) {
                        continue
                    }
                    results[permission] = PermissionHelper.hasPermission(activity, permission)
                }
                handleResults(results)
                awaitingResult = false
            }
            else -> {}
        }
    }

    private fun handleResults(permissions: Map<String, Boolean>?) {
        if (permissions == null) {
            return
        }
        var result = true;
        // The result is true only when every entry is granted. Granted permissions leave
        // missingPermissions, so later requests ask only for the rest. Denied ones with no
        // rationale to show join permanentlyDeniedPermissions.
        for ((permission, isGrant) in permissions.entries) {
            val isPermanentlyDenied =
                PermissionHelper.isPermanentlyDenied(activity, permission = permission)
            if (isGrant) {
                missingPermissions.remove(permission)
                continue;
            }

            result = false;
            if (isPermanentlyDenied) {
                permanentlyDeniedPermissions.add(permission)
            }
        }
        notifyResult(result)
    }


    private fun requestMissing() {
        if (missingPermissions.isEmpty()) {
            resultCallback?.invoke(true)
            return
        }

        // This list is never cleared, so once it holds an entry every later call answers false
        // without asking, unless nothing is missing.
        if (permanentlyDeniedPermissions.isNotEmpty()) {
            resultCallback?.invoke(false)
            return
        }

        awaitingResult = true;

        val tips = rationaleTips ?: "APP需要您的同意，使用手机的存储权限，用于保存图片到手机"

        showTips(tips)

        PermissionHelper.requestPermissions(
            activity,
            missingPermissions.toTypedArray(),
        )
    }

    private fun notifyResult(result: Boolean) {
        resultCallback?.invoke(result)
        dismissTips()
    }

    fun requestPermissions(callback: (Boolean) -> Unit) {
        resultCallback = callback;
        requestMissing()
    }

    private fun dismissTips() {
        tipsPopup?.dismiss()
    }

    private fun showTips(tips: String) {
        tipsPopup = activity.showPermissionTipsPopup {
            setMessage(tips)
            setPermissions(*missingPermissions.toTypedArray())
        }

    }

    fun setPermissions(vararg permissions: String): PermissionManager {
        // Replaces the list rather than adding to it; passing two permissions where one is already
        // granted leaves one.
        missingPermissions = permissions
            .filter {
                PermissionHelper.hasPermission(activity, it).not()
            }.toMutableList()
        return this
    }
}
