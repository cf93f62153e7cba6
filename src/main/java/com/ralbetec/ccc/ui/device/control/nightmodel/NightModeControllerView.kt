/*
 * Shows and toggles a device's night mode as a card with a status line, a help button and a
 * switch. Tapping the switch either sends an "off" command directly or opens a time-range popup
 * whose confirmation sends "on". Both paths go through startNightModeChange, which arms a
 * 15-second timeout, records the prior mode in pendingNightMode and redraws optimistically.
 * onControlFinished and onControlTimeout clear that pending marker and redraw from the real bean.
 * Every redraw runs onDeviceStateReset, which sets a baseline look and then lets setupSwitchState
 * override it.
 */
package com.ralbetec.ccc.ui.device.control.nightmodel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.toast.ClickThrottle
import app.toast.ToastUtils
import app.module.control.ModuleType
import app.device.control.NightTimeHelper
import app.device.control.isNightModeOn
import app.ui.ContextColors
import app.ui.Dimens
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.control.BaseControlView
import com.ralbetec.ccc.ui.device.ext.ModeTipDialogs
import com.ralbetec.ccc.ui.device.model.bean.DeviceControlBean
import com.ralbetec.ccc.ui.util.ktx.showDeviceDisconnectedToast

/**
 * 夜间模式控制视图。
 *
 * 显示当前夜间模式状态文本，点击帮助按钮弹出说明弹窗；
 * 点击开关按钮切换夜间模式开关状态。
 *
 * @param context 上下文。
 * @param attrs XML 属性集。
 * @param defStyle 默认样式资源 ID。
 */
class NightModeControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0
) : BaseControlView(context, attrs, defStyle), View.OnClickListener {

    /** 夜间模式状态视图组。 */
    private val gpStatus by lazy { findViewById<View>(R.id.gp_night_state) }

    /** 模式名称文本。 */
    private val tvLabel by lazy { findViewById<TextView>(R.id.tv_night_model_control_label) }

    /** 模式状态文本（已开启 / 已关闭 / 定时时间范围）。 */
    private val tvStatus by lazy { findViewById<TextView>(R.id.tv_night_model_control_status) }

    /** “?”帮助按钮，点击弹出夜间模式说明弹窗。 */
    private val vHelper by lazy { findViewById<View>(R.id.night_tips_btn) }

    /** 开关按钮。 */
    private val vSwitch by lazy { findViewById<ImageFilterView>(R.id.iv_night_model_switch) }

    /** 开关切换中显示的加载视图。 */
    private val vLoading by lazy { findViewById<View>(R.id.pb_loading) }

    init {
        // The layout must be inflated before the lazy view fields are first read just below, or
        // their findViewById lookups would run against an empty view.
        LayoutInflater.from(context).inflate(R.layout.selsaria_view_control_night_mode, this)
        setBackgroundResource(R.color.white)
        roundValue = Dimens.dpToFloat(12)
        vHelper.setOnClickListener(this)
        vSwitch.setOnClickListener(this)
    }

    /**
     * A getter, so moduleType is read on each access rather than when the property is declared.
     */
    override val controlType: ModuleType get() = moduleType

    /** 支持的控制模块类型：夜间模式。 */
    private val moduleType = ModuleType.NIGHT_MODE

    /**
     * 绑定夜间模式控制状态并注册命令监听器。
     *
     * @param bean 当前设备控制数据。
     */
    override fun bindState(bean: DeviceControlBean) {
        // Registers this view's device and lifecycle with the shared controller before the first
        // redraw.
        NightModeController.getInstance().bindLifecycle(mDeviceID, mLifecycleOwner)
        onDeviceStateReset(bean)
    }

    /**
     * 启动 15 秒超时兜底并执行夜间模式切换操作。
     *
     * @param bean 当前设备控制数据。
     * @param isOpen 待执行的目标状态（true 开启 / false 关闭）。
     * @param action 实际执行的业务操作 lambda。
     */
    private fun startNightModeChange(
        bean: DeviceControlBean,
        isOpen: Boolean,
        action: () -> Unit,
    ) {
        // 重新开始超时计时
        removeCallbacks(timeoutRunnable)
        // The 15000 ms fallback is re-armed on every change, so only the latest change's deadline
        // applies.
        postDelayed(timeoutRunnable, 15000)
        // Stored before the command is sent, so a non-negative value marks an in-flight change.
        // For example, turning off from mode 1 stores 1.
        pendingNightMode = bean.isNightMode
        action()
        // Optimistic redraw on a copy, so the bound bean keeps the device-reported value. The copy
        // shows the target state, and because the pending marker is already set, setupSwitchState
        // can show the loading state.
        val newBean = bean.copyOf()
        newBean.isNightMode = if (isOpen) MODE_ON else MODE_OFF
        onDeviceStateReset(newBean)
        // Marks this view as the one that started the change, so only this change produces a
        // result toast.
        sharedTag = NightModeControllerView::class.java.simpleName
    }

    /**
     * 根据当前夜间模式设置开关图标和状态文本。
     *
     * @param bean 当前设备控制数据。
     */
    private fun setupSwitchChangeState(bean: DeviceControlBean) {
        if (bean.isNightModeOn) {
            vSwitch.setImageResource(R.drawable.selsaria_icon_control_switch_open)
            val range = NightTimeHelper.getNightTimeRangeText(mDeviceID)
            // An enabled mode shows its scheduled time range when one is stored, and falls back to
            // the plain "enabled" text otherwise.
            tvStatus.text = if (range.isBlank()) "已开启" else range
        } else {
            vSwitch.setImageResource(R.drawable.selsaria_icon_control_switch_close)
            tvStatus.text = "已关闭"
        }
    }

    /**
     * 控制命令完成，根据结果更新 UI 并显示 Toast。
     *
     * @param bean 当前设备控制数据。
     */
    override fun onControlFinished(bean: DeviceControlBean) {
        super.onControlFinished(bean)
        // Cleared before redrawing, so setupSwitchState leaves the loading state and shows the
        // reported mode.
        pendingNightMode = -1
        onDeviceStateReset(bean)

        if (!bean.isNightModeOn) {
            // A finished command that leaves night mode off discards any stored time range for
            // this device.
            NightTimeHelper.clearNightTime(mDeviceID)
        }

        if (sharedTag == NightModeControllerView::class.java.simpleName) {
            sharedTag = ""
            val isOpen = bean.isNightModeOn
            val status = if (isOpen) {
                "已开启"
            } else {
                "已关闭"
            }
            val title = context.getString(R.string.selsaria_control_night_mode)
            // The mode title and the status text are joined with no separator.
            ToastUtils.showShortToast("$title$status")
        }
    }

    /**
     * 控制命令超时，恢复 UI 到发送前的状态。
     *
     * @param bean 当前设备控制数据。
     */
    override fun onControlTimeout(bean: DeviceControlBean) {
        pendingNightMode = -1

        // Redraws from the bean passed in, which holds the pre-command state; unlike a finished
        // command, no toast is shown.
        onDeviceStateReset(bean)
        if (sharedTag == NightModeControllerView::class.java.simpleName) {
            sharedTag = ""
        }
    }

    /** 发起变更前的夜间模式（-1 表示无操作进行中） */
    private var pendingNightMode: Int = -1

    /** 夜间模式定时弹窗引用 */
    private var nightTimerPopup: NightTimerWheelPopup? = null

    /** 返回当前是否有待确认的模式变更 */
    private fun hasPendingChange(): Boolean = pendingNightMode != -1

    /**
     * 设备状态重置（操作完成或超时后恢复 UI）。
     *
     * @param bean 当前设备控制数据。
     */
    override fun onDeviceStateReset(bean: DeviceControlBean) {
        // Restores the normal label colour and full switch opacity so that a greyed state from an
        // earlier redraw does not linger.
        tvLabel.setTextColor(ContextColors.getColorSafe(context, R.color.selsaria_color_242B33))

        // 夜间模式状态文本
        tvStatus.text = if (bean.isNightModeOn) {
            val timeRange = NightTimeHelper.getNightTimeRangeText(mDeviceID)
            if (timeRange.isBlank()) "已开启" else timeRange
        } else {
            "已关闭"
        }

        gpStatus.visibility = View.VISIBLE

        vLoading.visibility = View.INVISIBLE
        vSwitch.alpha = 1f
        vSwitch.isEnabled = true

        // Must run last, because its branches override the text, visibility, opacity and enabled
        // state set above.
        setupSwitchState(bean)
    }

    /**
     * 处理视图点击事件。
     * 分发到帮助弹窗显示和开关切换。
     */
    override fun onClick(v: View?) {
        if (v == null) return
        // Throttled taps are dropped for both buttons.
        if (ClickThrottle.isCalledTooQuickly()) return

        when (v) {
            vHelper -> {
                // 显示帮助弹窗
                ModeTipDialogs.showQuietTip(context,mDeviceID)
            }

            vSwitch -> {
                // 开关夜间模式
                if (!checkControlAllowed(mDeviceID)) return
                // Ignores taps while a change is still waiting for its result or timeout.
                if (hasPendingChange()) return

                val deviceData = deviceControlBean ?: return

                if (deviceData.isNightModeOn) {
                    // 已开启 → 直接关闭
                    startNightModeChange(deviceData, false) {
                        NightModeController.getInstance().sendNightMode(mDeviceID, false)
                    }
                } else {
                    // 未开启 → 弹出定时选择
                    nightTimerPopup = context.showNightTimerPopup(
                        mDeviceID,
                        {
                            // Re-evaluated when the popup is used, because the device state may
                            // change while it is open.
                            checkControlAllowed(mDeviceID) && !hasPendingChange()
                        },
                        { startTime, endTime ->
                            startNightModeChange(deviceData, true) {
                                NightModeController.getInstance().sendNightMode(
                                    mDeviceID, true, startTime, endTime
                                )
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * 根据设备能力和待确认变更设置开关外观。
     *
     * @param bean 当前设备控制数据。
     */
    override fun setupSwitchState(bean: DeviceControlBean) {

        // Branch order matters: the two greyed-out cases take priority over showing a pending
        // change.
        if (!isCommandPending()) {
            // 提示升级后可用
            pendingNightMode = -1
            setupSwitchChangeState(bean)
            tvLabel.setTextColor(
                ContextColors.getColorSafe(
                    context, R.color.selsaria_color_828E99
                )
            )
            tvStatus.text = "升级后可用"
            gpStatus.visibility = View.INVISIBLE
            vSwitch.alpha = 0.4f
        } else if (!isDeviceCached()) {
            // 取消待确认变更并置灰开关
            if (hasPendingChange()) showDeviceDisconnectedToast()
            pendingNightMode = -1
            vSwitch.alpha = 0.4f
            setupSwitchChangeState(bean)
        } else if (hasPendingChange()) {
            // 有待确认的模式变更
            vSwitch.setImageResource(R.color.ui_3c_color_E9F7FF)
            vLoading.visibility = View.VISIBLE
            vSwitch.isEnabled = false
        } else {
            // 无待确认变更，正常更新
            setupSwitchChangeState(bean)
        }
    }

    /**
     * Values written into the optimistic copy's isNightMode field.
     */
    companion object {
        /** 夜间模式开启状态值。 */
        private const val MODE_ON = 1

        /** 夜间模式关闭状态值。 */
        private const val MODE_OFF = 0
    }

}
