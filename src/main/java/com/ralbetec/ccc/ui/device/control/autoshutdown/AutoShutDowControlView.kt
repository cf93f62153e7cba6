/*
 * Shows a settings row with a switch for the device's auto-shutdown and runs one command at a
 * time. A click either sends a cancel (-1) at once or opens the wheel popup, whose value goes
 * through AutoShutdownCommander. Both paths run applyShutdownChange, which stores a non -1 value
 * in nightMode, arms a 15000 ms timeout and redraws. onControlFinished or onControlTimeout set
 * nightMode back to -1 and redraw, and setupSwitchState reads it to pick the look: loading, on,
 * off or unavailable.
 */
package com.ralbetec.ccc.ui.device.control.autoshutdown

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.device.control.getAutoShutdownCancelledText
import app.device.control.getPowerStatusText
import app.device.control.isAutoShutdownActive
import app.module.control.DeviceCapabilityChecker
import app.module.control.ModuleType
import app.toast.ClickThrottle
import app.toast.ToastUtils
import app.ui.ContextColors
import app.ui.Dimens
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.control.BaseControlView
import com.ralbetec.ccc.ui.device.model.bean.DeviceControlBean
import com.ralbetec.ccc.ui.util.ktx.showDeviceDisconnectedToast

/**
 * 自动关机设置开关
 *
 */

class AutoShutDowControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0,
) : BaseControlView(context, attrs, defStyle), View.OnClickListener {
    private val tvLabel: TextView by lazy {
        findViewById(R.id.tv_auto_shutdown_model_control_label)
    }

    private val tvStatus: TextView by lazy {
        findViewById(R.id.tv_auto_shutdown_model_control_status)
    }

    private val vHelper: View by lazy {
        findViewById(R.id.night_tips_btn)
    }

    private val vSwitch: ImageFilterView by lazy {
        findViewById(R.id.iv_auto_shutdown_model_switch)
    }

    private val vLoading: View by lazy {
        findViewById(R.id.pb_loading)
    }

    private var wheelPopup: AutoShutdownWheelPopup? = null

    /**
     * 当前发出的关机命令
     * -1表示没有发送关机命令
     * 其它值表示已经发出关机命令
     */

    private var nightMode = -1

    override val controlType: ModuleType
        get() = ModuleType.POWER_MANAGEMENT


    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.selsaria_view_control_auto_shut_down_mode, this)
        // 背景色
        setBackgroundResource(R.color.white)
        this.roundValue = Dimens.dpToFloat(12)
        //事件处理
        vHelper.setOnClickListener(this)
        vSwitch.setOnClickListener(this)

    }


    /**
     * Rows for devices without auto-shutdown support are hidden; otherwise the commander is given
     * this view's device ID and lifecycle owner before the first redraw.
     */
    override fun bindState(bindingEntity: DeviceControlBean) {
        if (isCommandPending()) {
            AutoShutdownCommander.instance.bindLifecycle(mDeviceID, mLifecycleOwner)
            onDeviceStateReset(bindingEntity)
        } else {
            this.visibility = View.GONE
        }
    }

    /**
     * 关机状态改变，更新界面处理
     */
    private fun DeviceControlBean.applyShutdownChange(
        autoShutdownRemain: Long,
        change: () -> Unit
    ) {
        //15秒超时
        removeCallbacks(timeoutRunnable)
        // Removing first keeps a single pending timeout, and each new command restarts the full
        // 15000 ms window.
        postDelayed(timeoutRunnable, 1000 * 15)
        //进入提示状态
        nightMode = this.isNightMode
        // 处理命令切换
        change()
        //更新UI
        val copyOf = this.copyOf()
        // The requested value (-1 for cancel) goes on a copy, not on the receiver bean, and only
        // the redraw uses it.
        copyOf.autoShutdownRemain = autoShutdownRemain
        onDeviceStateReset(copyOf)
        // Marks this view as the sender so that only its own command gets the cancelled-text
        // toast.
        sharedTag = AutoShutDowControlView::class.java.simpleName
    }

    override fun onControlFinished(bean: DeviceControlBean) {
        super.onControlFinished(bean)
        // Resetting before the redraw lets setupSwitchState leave the loading look and lets clicks
        // through again.
        nightMode = -1
        onDeviceStateReset(bean)

        // The tag is cleared after the toast so a later update does not repeat it.
        if (sharedTag == AutoShutDowControlView::class.java.simpleName) {
            sharedTag = ""
            ToastUtils.showShortToast(bean.getAutoShutdownCancelledText())
        }
    }

    /**
     * A timeout resets like a finish but clears the tag without a toast.
     */
    override fun onControlTimeout(bean: DeviceControlBean) {
        nightMode = -1
        onDeviceStateReset(bean)
        if (sharedTag == AutoShutDowControlView::class.java.simpleName) {
            sharedTag = ""
        }
    }

    /**
     * Sets the default colour, status, hidden spinner and enabled switch; setupSwitchState then
     * overrides these for the unsupported, uncached or pending cases.
     */
    override fun onDeviceStateReset(bean: DeviceControlBean) {
        tvLabel.setTextColor(ContextColors.getColorSafe(context, R.color.selsaria_color_242B33))
        tvStatus.text = bean.getPowerStatusText(isDeviceCached())
        vLoading.visibility = View.INVISIBLE

        vSwitch.alpha = 1.0f
        vSwitch.isEnabled = true


        setupSwitchState(bean)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        if (ClickThrottle.isCalledTooQuickly()) return
        //设备控制命令需要做一个防抖处理
        if (!checkControlAllowed(mDeviceID)) return
        // Any value other than -1 means a command still awaits its result, so the click is
        // dropped.
        if (nightMode != -1) return
        //从缓存的字段中获取信息

        val bean = deviceControlBean ?: return
        //开或者关逻辑
        if (bean.isAutoShutdownActive(isDeviceCached())) {

            // An active auto-shutdown is cancelled by sending -1, with no popup.
            bean.applyShutdownChange(-1) {
                AutoShutdownCommander.instance.sendAutoShutdown(mDeviceID, -1)
            }


        } else {
            // requestAllowBlock repeats the allowed and not-pending checks when OK is pressed,
            // since state can change while the popup is open.
            wheelPopup = context.showAutoShutdownPopup(mDeviceID,
                requestAllowBlock = {
                    checkControlAllowed(mDeviceID) && nightMode == -1
                },
                {
                    bean.applyShutdownChange(it) {
                        AutoShutdownCommander.instance.sendAutoShutdown(mDeviceID, it)
                    }
                },
            )
        }
    }

    /**
     * Checks run in order: unsupported, not cached, pending, then plain on/off. With support, a
     * cached device and nightMode 5, the spinner shows and the switch is disabled.
     */
    override fun setupSwitchState(bean: DeviceControlBean) {
        if (!isCommandPending()) {
            nightMode = -1
            bean.setupSwitchChangeState()
            tvLabel.setTextColor(ContextColors.getColorSafe(this@AutoShutDowControlView.context, R.color.selsaria_color_828E99))
            tvStatus.text = "升级后可用"
            vSwitch.alpha = 0.4f

        } else {
            if (!isDeviceCached()) {
                if (isShutdownPending()) {
                    // The toast only appears if a command was pending when the cache was lost;
                    // nightMode is then reset to -1.
                    showDeviceDisconnectedToast()
                }
                nightMode = -1
                vSwitch.alpha = 0.4f
                bean.setupSwitchChangeState()

            } else if (isShutdownPending()) {
                //进行中显示
                vSwitch.setImageResource(R.color.ui_3c_color_E9F7FF)
                vLoading.visibility = View.VISIBLE
                vSwitch.isEnabled = false

            } else {
                bean.setupSwitchChangeState()
            }
        }
    }

    /**
     * The on case shows the power status text and the off case a fixed label.
     */
    private fun DeviceControlBean.setupSwitchChangeState() {
        if (this.isAutoShutdownActive(isDeviceCached())) {
            //开启
            vSwitch.setImageResource(R.drawable.selsaria_icon_control_switch_open)
            tvStatus.text = this.getPowerStatusText(isDeviceCached())
        } else {
            //关闭
            vSwitch.setImageResource(R.drawable.selsaria_icon_control_switch_close)
            tvStatus.text = "已关闭"
        }
    }

    private fun isShutdownPending(): Boolean {
        return nightMode != -1
    }

    /**
     * Returns whether the device supports auto-shutdown; pending state is tracked by
     * isShutdownPending instead.
     */
    override fun isCommandPending(): Boolean {
        return DeviceCapabilityChecker.supportsAutoShutdown(mDeviceID)
    }

}
