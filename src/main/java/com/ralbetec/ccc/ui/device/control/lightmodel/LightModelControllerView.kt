/*
 * Shows a light switch control for one device. A tap cycles the brightness level, sends the new
 * level through the shared LightModelManager, and previews that level until the device confirms it
 * or a 15-second timer runs out. A click records the sent level in pendingBrightness and redraws
 * from a copied bean. onControlFinished and onControlTimeout clear pendingBrightness and redraw
 * from the bean they receive. setupSwitchState reads pendingBrightness to pick a muted, plain,
 * loading or activated switch. sharedTag marks that this view sent the command, so the result
 * toast appears only for its own clicks.
 */
package com.ralbetec.ccc.ui.device.control.lightmodel

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.control.BaseControlView
import com.ralbetec.ccc.ui.device.control.ControlStyler
import com.ralbetec.ccc.ui.device.model.bean.DeviceControlBean
import com.ralbetec.ccc.ui.util.ktx.showDeviceDisconnectedToast
import app.device.control.getBrightnessText
import app.device.control.isBrightnessValid
import app.module.control.ModuleType
import app.ui.Dimens
import app.ui.ContextColors
import app.toast.ClickThrottle
import app.toast.ToastUtils

class LightModelControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : BaseControlView(context, attrs, defStyle), View.OnClickListener {

    private val tvLabel by lazy { findViewById<TextView>(R.id.tv_light_model_control_label) }
    private val tvStatus by lazy { findViewById<TextView>(R.id.tv_light_model_control_status) }
    private val vSwitch by lazy { findViewById<ImageFilterView>(R.id.iv_light_model_switch) }

    init {
        LayoutInflater.from(context).inflate(R.layout.selsaria_view_control_light, this)
        setBackgroundResource(R.color.white)
        roundValue = Dimens.dpToFloat(12)
        vSwitch.setOnClickListener(this)
    }

    private var clickCount = 0

    // Created after the layout is inflated so that the switch view is resolved
    private val switchAnimator: ObjectAnimator =
        ControlStyler.createRotationAnimator(vSwitch) { vSwitch?.rotation = 0f }

    override val controlType = ModuleType.LIGHT_MANAGEMENT
    /**
     * A value of -1 means no command is waiting for a reply. Any other value is the level last
     * sent, and it makes setupSwitchState show the spinning loading icon.
     */
    private var pendingBrightness = -1

    override fun bindState(bean: DeviceControlBean) {
        LightModelManager.instance.bindLifecycle(mDeviceID, mLifecycleOwner)
        onDeviceStateReset(bean)
    }

    override fun onControlFinished(bean: DeviceControlBean) {
        super.onControlFinished(bean)
        // This is cleared before the redraw so that the confirmed state is not drawn as still
        // loading.
        pendingBrightness = -1
        onDeviceStateReset(bean)
        // Only the view whose click set sharedTag shows the result toast, and none is shown while
        // the host is paused. Resetting the tag stops a later completion from showing the toast
        // again.
        if (sharedTag == LightModelControllerView::class.java.simpleName) {
            if (!mHostPause) {
                val stateStnt = bean.getBrightnessText()
                if (stateStnt.isNotBlank()) {
                    ToastUtils.showShort(stateStnt)
                }
            }
            sharedTag = ""
        }
    }

    override fun onControlTimeout(bean: DeviceControlBean) {
        pendingBrightness = -1
        onDeviceStateReset(bean)
        if (sharedTag == LightModelControllerView::class.java.simpleName) {
            sharedTag = ""
        }
    }

    override fun onDeviceStateReset(bean: DeviceControlBean) {
        // INVISIBLE hides the status text but keeps its space, so the layout does not shift when
        // brightness data becomes valid.
        tvStatus.visibility = if (bean.isBrightnessValid) View.VISIBLE else View.INVISIBLE
        setupSwitchState(bean)
    }

    override fun onClick(view: View?) {
        if (view == null) return
        // Taps that come too soon after the previous one are dropped, which avoids sending
        // commands twice.
        if (ClickThrottle.isCalledTooQuickly()) return
        when (view) {
            vSwitch -> {
                val bean = deviceControlBean ?: return
                if (!checkControlAllowed(mDeviceID)) return
                if (!bean.isBrightnessValid) {
                    ToastUtils.showShortRes(R.string.selsaria_control_vol_nodata)
                    return
                }

                // Removing the callback before posting it leaves only one pending 15-second
                // timeout, even after repeated clicks.
                removeCallbacks(timeoutRunnable)
                postDelayed(timeoutRunnable, 15000L)
                // The copy is toggled so that the bound bean keeps the level the device reported
                // until the device confirms the change.
                val newBean = bean.copyOf()
                // 改变当前状态
                newBean.toggleBrightness()
                pendingBrightness = newBean.brightness
                LightModelManager.instance.sendBrightness(mDeviceID, newBean.brightness)
                // 暂时改变UI状态,等待重设
                onDeviceStateReset(newBean)
                sharedTag = LightModelControllerView::class.java.simpleName
                clickCount++
            }
        }
    }

    override fun setupSwitchState(bean: DeviceControlBean) {
        // This is read before the post, so the posted block uses the pending state as it was at
        // call time.
        val hasPendingCommand = pendingBrightness != -1
        switchAnimator.cancel()
        vSwitch.post {
            // A device that is not cached, or level 0, shows the off state. Levels other than 0, 1
            // or 2 leave the icon and status text unchanged.
            if (!isDeviceCached() || bean.brightness == 0) {
                // Off
                vSwitch?.setImageResource(R.drawable.selsaria_icon_control_light_off)
                tvStatus.text = context.getString(R.string.selsaria_control_light_off)
            } else if (bean.brightness == 1) {
                // Night mode
                vSwitch?.setImageResource(R.drawable.selsaria_icon_control_light_night)
                tvStatus.text = context.getString(R.string.selsaria_control_light_low)
            } else if (bean.brightness == 2) {
                vSwitch?.setImageResource(R.drawable.selsaria_icon_control_light_daily)
                tvStatus.text = context.getString(R.string.selsaria_control_light_full)
            }
            tvLabel.setTextColor(ContextColors.getColorSafe(context, R.color.selsaria_color_242B33))
            // The first matching branch wins. Loading is shown only when commands are allowed and
            // the device is cached.
            when {
                // When commands are not allowed, the switch is muted, the status text is replaced
                // with "available after upgrade", and any pending level is dropped.
                !isCommandPending() -> {
                    ControlStyler.applyMuted(vSwitch)
                    tvLabel.setTextColor(ContextColors.getColorSafe(context, R.color.selsaria_color_828E99))
                    tvStatus.text = "升级后可用"
                    pendingBrightness = -1
                }

                !isDeviceCached() -> {
                    ControlStyler.applyPlain(vSwitch)
                    // The disconnected toast appears only when a command was waiting, not on an
                    // ordinary redraw.
                    if (hasPendingCommand) showDeviceDisconnectedToast()
                    pendingBrightness = -1
                }

                hasPendingCommand -> {
                    // The loading icon replaces the level icon and spins until the next call to
                    // setupSwitchState cancels the animator.
                    vSwitch.setImageResource(R.drawable.selsaria_icon_control_loading)
                    ControlStyler.applyActivated(vSwitch)
                    switchAnimator.start()
                }

                else -> {
                    ControlStyler.applyActivated(vSwitch)
                }
            }
        }
    }

    /**
     * 切换
     */
    private fun DeviceControlBean.toggleBrightness() {
        // The level cycles 0 → 2 → 1 → 0: off goes to full, full goes to night, and night goes to
        // off. For example, a click at level 2 sends 1. Any other value is left as it is.
        when (this.brightness) {
            0 -> {
                this.brightness = 2
            }

            1 -> {
                this.brightness = 0
            }

            2 -> {
                this.brightness = 1
            }
        }
    }
}
