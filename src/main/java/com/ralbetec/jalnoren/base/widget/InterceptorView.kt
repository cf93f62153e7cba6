/*
 * Shows a touch-blocking overlay while PermissionRequesterImpl.shouldSkipRequest reports false for
 * READ_PHONE_STATE. Each intercepted event then starts a permission request and shows a tips
 * popup, and the view swallows the event. Once the check passes, or the request callback runs, the
 * view hides itself with GONE.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.ralbetec.ccc.ui.base.widget.dialog.permission.PermissionTipsPopup
import com.ralbetec.ccc.ui.base.widget.dialog.permission.showPermissionTipsPopup
import permission.PermissionRequesterImpl

class InterceptorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by the request's first lambda and dismissed in the callback; while still null, the
     * callback's dismiss does nothing.
     */
    private var permissionPopup: PermissionTipsPopup? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val activity = context as FragmentActivity
        val hasPermission = PermissionRequesterImpl.shouldSkipRequest(activity, "android.permission.READ_PHONE_STATE")

        // Once the view is GONE it stops receiving touches, so this branch normally runs at most
        // once per visible period.
        if (hasPermission) {
            visibility = GONE
            return super.onInterceptTouchEvent(ev)
        }

        PermissionRequesterImpl.Builder(activity)
            .setUseVersionPrefix(false)
            .setRequestCode(1)
            .setCallback( { _, _ ->
                visibility = GONE
                permissionPopup?.dismiss()
            })
            .build()
            .withRequestMode(1)
            .request({
                permissionPopup = context.showPermissionTipsPopup {
                    setMessage("电话设备权限：用于设备识别、进行消息推送和安全保障等功能")
                    setPermissions("android.permission.READ_PHONE_STATE")
                }
            }, "android.permission.READ_PHONE_STATE")
        // Returning true claims the gesture, so children of this layout never see touches while
        // the check fails.
        return true
    }

}
