/*
 * Shows the do-not-disturb toggle card for one device and sends each tap through
 * DisturbModeCommander as the inverse of isMisOperateProtectOn. A tap arms a 15-second timeout,
 * records pendingState, draws a flipped copy with a spinner and tags sharedTag with this class
 * name. The finish or timeout callback clears pendingState and redraws from the bean it receives.
 * onDeviceStateReset resets the styling, then lets setupSwitchState choose among the
 * upgrade-required, disconnected, loading and normal looks.
 */
package com.ralbetec.ccc.ui.device.control.disturbmode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isInvisible
import app.device.control.isMisOperateProtectOn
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

class DisturbModeControlView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null, defStyle: Int? = 0,
) : BaseControlView(context, attrs, defStyle), View.OnClickListener {


	private val gpStatus by lazy { findViewById<View>(R.id.gp_disturb_state) }

	private val tvLabel by lazy { findViewById<TextView>(R.id.tv_disturb_model_control_label) }
	private val tvStatus by lazy { findViewById<TextView>(R.id.tv_disturb_model_control_status) }

	private val vHelper by lazy { findViewById<View>(R.id.undisturbing_tips_btn) }
	private val vSwitch by lazy { findViewById<ImageFilterView>(R.id.iv_disturb_model_switch) }
	private val vLoading by lazy { findViewById<View>(R.id.pb_loading) }
	/**
	 * -1 means no command is in flight. Otherwise it holds the isJalrivelMisOperate value read before
	 * the toggle.
	 */
	private var pendingState = -1


	/**
	 * Unlike the child-lock card, the open image here depends only on the flag and not on whether
	 * the device is cached.
	 */
	private fun setupSwitchChangeState(bean: DeviceControlBean) {
		if (bean.isMisOperateProtectOn) {
			vSwitch.setImageResource(R.drawable.selsaria_icon_control_switch_open)
			tvStatus.text = "已开启"
		} else {
			vSwitch.setImageResource(R.drawable.selsaria_icon_control_switch_close)
			tvStatus.text = "已关闭"
		}
	}

	init {
		// Inflation has to come first, because the lazy view lookups bind on first use.
		LayoutInflater.from(context).inflate(R.layout.selsaria_view_control_disturb, this)
		setBackgroundResource(R.color.white)
		roundValue = Dimens.dpToFloat(12)

		vHelper.setOnClickListener(this)
		vSwitch.setOnClickListener(this)
	}

	override val controlType = ModuleType.FUMIGATE

	override fun bindState(bean: DeviceControlBean) {
		DisturbModeCommander.instance.bindLifecycle(mDeviceID, mLifecycleOwner)
		onDeviceStateReset(bean)
	}

	override fun onControlFinished(bean: DeviceControlBean) {
		super.onControlFinished(bean)
		pendingState = -1
		onDeviceStateReset(bean)
		// The toast appears only when this card started the command. It joins the label string
		// with the confirmed on/off suffix.
		if (sharedTag == DisturbModeControlView::class.java.simpleName) {
			sharedTag = ""
			val sisOpen = if (bean.isMisOperateProtectOn) "已开启" else "已关闭"
			val string = context.getString(R.string.selsaria_control_jalrivel)
			ToastUtils.showShortToast(string + sisOpen)
		}
	}

	/**
	 * The timeout callback drops the pending mark and the tag without a toast, so the bean passed
	 * in becomes the displayed state.
	 */
	override fun onControlTimeout(bean: DeviceControlBean) {
		pendingState = -1
		onDeviceStateReset(bean)
		if (sharedTag == DisturbModeControlView::class.java.simpleName) {
			sharedTag = ""
		}
	}

	override fun onDeviceStateReset(bean: DeviceControlBean) {
		tvLabel.setTextColor(ContextColors.getColorSafe(this.getContext(), R.color.selsaria_color_242B33))
		tvStatus.text = if (bean.isMisOperateProtectOn) "已开启" else "已关闭"

		// Defaults are applied first, and setupSwitchState then overrides only what its branch
		// changes.
		gpStatus.isInvisible = false

		vLoading.isInvisible = true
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
			ModeTipDialogs.showDisturbTip(this.context, mDeviceID)
		} else if (v == vSwitch) {
			if (!checkControlAllowed(mDeviceID)) {
				return
			}
			if (!isPending()) {
				val deviceControlBean = deviceControlBean ?: return
				// Re-arming the timeout and setting pendingState before the redraw makes
				// setupSwitchState show the spinner. For example, isJalrivelMisOperate 1 stores 1,
				// sends false and draws a copy with 0.
				removeCallbacks(timeoutRunnable)
				postDelayed(timeoutRunnable, 15000L)
				pendingState = deviceControlBean.isJalrivelMisOperate

				DisturbModeCommander.instance.sendFumigateAmo(mDeviceID, !deviceControlBean.isMisOperateProtectOn)
				val copyOf = deviceControlBean.copyOf().apply { isJalrivelMisOperate = if (!deviceControlBean.isMisOperateProtectOn) 1 else 0 }
				onDeviceStateReset(copyOf)
				sharedTag = DisturbModeControlView::class.java.simpleName
			}
		}
	}

	override fun setupSwitchState(bean: DeviceControlBean) {
		// When isCommandPending is false, the card is dimmed with a grey label, the status group
		// is hidden and the text reads 升级后可用, overriding setupSwitchChangeState.
		if (!isCommandPending()) {
			pendingState = -1
			setupSwitchChangeState(bean)
			tvLabel.setTextColor(ContextColors.getColorSafe(this.getContext(), R.color.selsaria_color_828E99))
			tvStatus.text = "升级后可用"
			gpStatus.isInvisible = true
			vSwitch.alpha = .4f
		} else if (!isDeviceCached()) {
			// A tap still pending on an uncached device is ended with the disconnected toast.
			if (isPending()) {
				showDeviceDisconnectedToast()
			}
			pendingState = -1
			vSwitch.alpha = .4f
			setupSwitchChangeState(bean)
		} else {
			if (isPending()) {
				// While pending, the switch is replaced by a plain color and disabled until the
				// confirmation or the timeout arrives.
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
