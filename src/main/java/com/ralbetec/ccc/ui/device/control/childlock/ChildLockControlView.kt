/*
 * Shows the child-lock toggle card for one device and sends taps through ChildLockCommander. A tap
 * stores the pre-tap isChildLock value in pendingState, publishes the inverse, draws a flipped
 * copy in the loading state and arms a 15-second timeout. onControlFinished or onControlTimeout
 * then clears pendingState and redraws. sharedTag marks which view started the command, so only
 * that view's confirmation shows a toast.
 */
package com.ralbetec.ccc.ui.device.control.childlock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isInvisible
import app.device.control.isChildLockOn
import app.module.control.ModuleType
import app.toast.ClickThrottle
import app.toast.ToastUtils
import app.ui.ContextColors
import app.ui.Dimens
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.control.BaseControlView
import com.ralbetec.ccc.ui.device.ext.ModeTipDialogs
import com.ralbetec.ccc.ui.device.model.bean.DeviceControlBean
import com.ralbetec.ccc.ui.util.ktx.showDeviceDisconnectedToast

class ChildLockControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0,
) : BaseControlView(context, attrs, defStyle), View.OnClickListener {


    private val gpStatus by lazy { findViewById<View>(R.id.gp_child_lock_state) }

    private val tvLabel by lazy { findViewById<TextView>(R.id.tv_child_lock_control_label) }
    private val tvStatus by lazy { findViewById<TextView>(R.id.tv_child_lock_control_status) }

    private val vHelper by lazy { findViewById<View>(R.id.child_lock_tips_btn) }
    private val vSwitch by lazy { findViewById<ImageFilterView>(R.id.iv_child_lock_switch) }
    private val vLoading by lazy { findViewById<View>(R.id.pb_loading) }
    /**
     * The value -1 means idle. Any other value, including 0, is the isChildLock value read when
     * the switch was tapped.
     */
    private var pendingState = -1


    private fun setupSwitchChangeState(bean: DeviceControlBean) {
        // The switch draws as open only when the device is cached and the lock is on, so an
        // uncached device always shows closed.
        if (isDeviceCached() && bean.isChildLockOn) {
            vSwitch.setImageResource(R.drawable.selsaria_icon_control_switch_open)
            tvStatus.text = "已开启"
        } else {
            vSwitch.setImageResource(R.drawable.selsaria_icon_control_switch_close)
            tvStatus.text = "已关闭"
        }
    }

    init {
        // The layout must be inflated before any view field is touched, because the lazy lookups
        // resolve on first use against this view's children.
        LayoutInflater.from(context).inflate(R.layout.selsaria_view_control_child_lock, this)
        setBackgroundResource(R.color.white)
        roundValue = Dimens.dpToFloat(12)

        vHelper.setOnClickListener(this)
        vSwitch.setOnClickListener(this)
    }

    override val controlType = ModuleType.CHILD_LOCK

    override fun bindState(bean: DeviceControlBean) {
        ChildLockCommander.instance.bindLifecycle(mDeviceID, mLifecycleOwner)
        onDeviceStateReset(bean)
    }

    override fun onControlFinished(bean: DeviceControlBean) {
        super.onControlFinished(bean)
        pendingState = -1
        onDeviceStateReset(bean)
        // Only a command started from this card carries its class-name tag, so other confirmations
        // redraw silently. The toast joins the label string with the confirmed on/off suffix.
        if (sharedTag == ChildLockControlView::class.java.simpleName) {
            sharedTag = ""
            val sisOpen = if (bean.isChildLockOn) "已开启" else "已关闭"
            val string = context.getString(R.string.selsaria_control_child_lock)
            ToastUtils.showShortToast(string + sisOpen)
        }
    }

    override fun onControlTimeout(bean: DeviceControlBean) {
        pendingState = -1
        // A timeout clears the pending mark and the tag but shows no toast, and the card then
        // displays the bean passed in.
        onDeviceStateReset(bean)
        if (sharedTag == ChildLockControlView::class.java.simpleName) {
            sharedTag = ""
        }
    }

    override fun onDeviceStateReset(bean: DeviceControlBean) {
        tvLabel.setTextColor(ContextColors.getColorSafe(this.getContext(), R.color.selsaria_color_242B33))
        tvStatus.text = if (bean.isChildLockOn) "已开启" else "已关闭"

        vLoading.isInvisible = true
        gpStatus.isInvisible = false
        vSwitch.alpha = 1f
        vSwitch.isEnabled = true
        setupSwitchState(bean)
    }

    override fun onClick(v: View?) {
        v ?: return
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }
        if (v == vHelper) {
            ModeTipDialogs.showChildLockTip(this.context, mDeviceID)
        } else if (v == vSwitch) {
            if (!checkControlAllowed(mDeviceID)) {
                return
            }
            if (!isPending()) {
                val deviceControlBean = deviceControlBean ?: return
                // Removing any earlier callback keeps a single 15-second timeout armed for each
                // command.
                removeCallbacks(timeoutRunnable)
                postDelayed(timeoutRunnable, 15000L)
                // pendingState must be set before the redraw below so that setupSwitchState takes
                // the loading branch. For example, isChildLock 0 stores 0, sends true and draws a
                // copy with isChildLock 1.
                pendingState = deviceControlBean.isChildLock
                ChildLockCommander.instance.sendChildLock(mDeviceID, !deviceControlBean.isChildLockOn)
                val copyOf = deviceControlBean.copyOf().apply { isChildLock = if (!deviceControlBean.isChildLockOn) 1 else 0 }
                onDeviceStateReset(copyOf)
                sharedTag = ChildLockControlView::class.java.simpleName
            }
        }
    }

    override fun setupSwitchState(bean: DeviceControlBean) {
        // When isCommandPending is false, any pending mark is dropped and the card is dimmed with
        // a grey label. Its 升级后可用 status overrides the text that setupSwitchChangeState just set.
        if (!isCommandPending()) {
            pendingState = -1
            setupSwitchChangeState(bean)
            tvLabel.setTextColor(ContextColors.getColorSafe(this.getContext(), R.color.selsaria_color_828E99))
            tvStatus.text = "升级后可用"
            gpStatus.isInvisible = true
            vSwitch.alpha = .4f
        } else if (!isDeviceCached()) {
            // On an uncached device, a pending tap ends with the disconnected toast and the switch
            // stays dimmed.
            if (isPending()) {
                showDeviceDisconnectedToast()
            }
            pendingState = -1
            vSwitch.alpha = .4f
            setupSwitchChangeState(bean)
        } else {
            if (isPending()) {
                // While pending, the switch image becomes a plain color and the switch is disabled
                // under the spinner until the finish or timeout callback.
                vSwitch.setImageResource(R.color.ui_3c_color_E9F7FF)
                vLoading.isInvisible = false
                vSwitch.isEnabled = false
            } else {
                setupSwitchChangeState(bean)
            }
        }
    }

    private fun isPending(): Boolean {
        return pendingState != -1
    }
}
