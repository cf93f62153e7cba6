/*
 * A full-screen popup, with no shadow and no animation, that shows the PermissionTipsData message
 * and closes itself in three cases. It closes when out_layout is tapped, when the host activity
 * resumes with every listed permission granted, or when that activity is destroyed. The
 * constructor subscribes the popup to the activity lifecycle, and onDismiss unsubscribes it, so
 * lifecycle events reach it only between construction and dismissal.
 */
package com.ralbetec.ccc.ui.base.widget.dialog.permission

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import app.display.ScreenUtils2

@SuppressLint("ViewConstructor")
class PermissionTipsPopup(ctx: Context, private val tipsData: PermissionTipsData) :
FixFullScreenPopupView(ctx), LifecycleEventObserver {

    /**
     * Only a ComponentActivity context is observed. With any other context, resume and destroy
     * never close the popup.
     */
    init {
        (ctx as? ComponentActivity)?.lifecycle?.addObserver(this)
    }

    override fun configPopup() {
        super.configPopup()
        popupInfo.apply {
            hasShadowBg = false
            popupAnimation = PopupAnimation.NoAnimation
        }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvDetail).apply {
            // A null or empty message dismisses the popup right after creation instead of showing
            // an empty bar.
            if (tipsData.getMessage().isNullOrEmpty()) {
                dismiss()
            } else {
                text = tipsData.getMessage()
            }
        }
        // After the tap handler is set, the container is pushed down by the top inset from
        // ScreenUtils2. This is applied once, at creation.
        findViewById<View>(R.id.out_layout).setOnClickListener { onOutsideClick(it) }
        // 获取 ConstraintLayout 中的指定 View
        val myView = findViewById<View>(R.id.cv_container)
        // 获取 View 的 ConstraintProperties
        val constraintProperties = ConstraintProperties(myView)
        // 修改 ConstraintProperties 中的属性
        constraintProperties.margin(3, ScreenUtils2.getTopInset())
        // 应用更改
        constraintProperties.apply()
    }

    /**
     * On ON_RESUME the permissions are checked again, for example after the user returns from
     * settings. With no permissions set, any resume closes the popup, because all() on an empty
     * array is true.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (tipsData.allPermissionsGranted()) {
                    dismiss()
                }
            }

            // Dismissing here keeps the popup from outliving its activity.
            Lifecycle.Event.ON_DESTROY -> dismiss()
            else -> {}
        }
    }

    private fun onOutsideClick(view: View) {
        dismiss()
    }

    /**
     * Removes the observer added in init, so later activity events no longer reach a dismissed
     * popup.
     */
    override fun onDismiss() {
        super.onDismiss()
        (context as? ComponentActivity)?.lifecycle?.removeObserver(this)
    }

    override fun getImplLayoutId(): Int = R.layout.selsaria_popup_float_bar_view
}
