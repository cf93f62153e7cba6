/*
 * A card view with minus and plus buttons that steps a device's volume by one level and shows the
 * current level as "第N档". A click works on a copy from deviceControlBean, checks that the level is
 * valid and within limits, and stores the previous level in pendingVolume. It then posts
 * timeoutRunnable for 15 s, sends the new level through VolumeCommander, and sets sharedTag to
 * this class name. onControlFinished clears the pending state and shows a confirmation toast only
 * when sharedTag marks this view's own click. onControlTimeout restores the stored level. While
 * the device is not cached, setupSwitchState mutes both buttons.
 */
package com.ralbetec.ccc.ui.device.control.volume

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isInvisible
import app.device.control.isVolumeLow
import app.device.control.isVolumeMax
import app.device.control.isVolumeValid
import app.module.control.ModuleType
import app.ui.Dimens
import app.mqtt.manager.MqttManager
import app.toast.ClickThrottle
import app.toast.ToastUtils
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.control.BaseControlView
import com.ralbetec.ccc.ui.device.control.ControlStyler
import com.ralbetec.ccc.ui.device.model.bean.DeviceControlBean
import com.ralbetec.ccc.ui.util.ktx.showDeviceDisconnectedToast

class VolumeControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0
) : BaseControlView(context, attrs, defStyle), View.OnClickListener {
    override val controlType: ModuleType? = null

    private val tvStatus by lazy {
        findViewById<TextView>(R.id.tv_volume_control_status)
    }

    private val vSubVolume by lazy {
        findViewById<ImageFilterView>(R.id.iv_sub_vol)
    }

    private val vAddVolume by lazy {
        findViewById<ImageFilterView>(R.id.iv_add_vol)
    }


    // 发出调节前的音量，-1 表示没有等待中的调节
    private var pendingVolume: Int = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.selsaria_view_control_volume, this)

        setBackgroundResource(R.color.white)
        roundValue = Dimens.dpToFloat(12)

        vSubVolume.setOnClickListener(this)
        vAddVolume.setOnClickListener(this)
    }

    override fun bindState(bean: DeviceControlBean) {
        // Each bind re-binds the shared commander to this view's device ID and lifecycle owner.
        VolumeCommander.getInstance().bindLifecycle(mDeviceID, mLifecycleOwner)
        onDeviceStateReset(bean)
    }

    val enabled: Boolean = true

    override fun onControlFinished(bean: DeviceControlBean) {
        super.onControlFinished(bean)
        // Clearing this before onDeviceStateReset stops setupSwitchState from showing the
        // disconnected toast for a command that has already completed.
        pendingVolume = -1
        onDeviceStateReset(bean)
        // sharedTag holds this class name only after onClick here has sent a command. So the toast
        // appears only for adjustments made from this view, and it is cleared afterwards.
        if (sharedTag == VolumeControllerView::class.java.simpleName) {
            /**
             * 主动控制维度的交互
             */

            if (!mHostPause) {
                // 宿主暂停时不显示提示
                ToastUtils.showShortToast(
                    MqttManager.getInstance().appContext.getString(
                        R.string.selsaria_control_vol_setting_tips,
                        bean.volume.toString()
                    )
                )
            }

            sharedTag = ""
        }

    }

    override fun onControlTimeout(bean: DeviceControlBean) {
        // This rolls the displayed level back. For example, level 3 plus a click on add sends 4;
        // on timeout, bean.volume becomes 3 again.
        bean.volume = pendingVolume
        pendingVolume = -1
        onDeviceStateReset(bean)
        if (sharedTag == VolumeControllerView::class.java.simpleName) {
            sharedTag = ""
        }
    }

    override fun onDeviceStateReset(bean: DeviceControlBean) {
        setupSwitchState(bean)

        // isInvisible hides the label but keeps its layout space, so the buttons do not shift.
        if (bean.volume <= 0) {//没有设置过音量
            tvStatus.isInvisible = true
        } else {
            tvStatus.isInvisible = false
            tvStatus.text = "第${bean.volume}档"
        }
    }


    override fun onClick(v: View?) {
        if (v == null) return

        if (ClickThrottle.isCalledTooQuickly()) return

        if (!checkControlAllowed(mDeviceID)) {
            return
        }

        // Returns when no bean is bound. Changes go to the copyOf() result, not to the bound bean.
        val copy = deviceControlBean?.copyOf() ?: return

        if (!copy.isVolumeValid) {
            ToastUtils.showShortToastRes(R.string.selsaria_control_vol_nodata)
            return
        }
        // Cancels the timeout from an earlier click, so a quick second click restarts the 15 s
        // window.
        removeCallbacks(timeoutRunnable)

        if (v == vAddVolume) {
            if (copy.isVolumeMax) {
                ToastUtils.showShortToastRes(R.string.selsaria_control_vol_max_tips)
                return
            }
            // Example: at volume 5, add stores 5 in pendingVolume and sends 6. At the maximum, the
            // toast shows and nothing is sent.
            pendingVolume = copy.volume
            copy.volume = copy.volume + 1
        } else if (v == vSubVolume) {
            if (copy.isVolumeLow) {
                ToastUtils.showShortToastRes(R.string.selsaria_control_vol_min_tips)
                return
            }

            pendingVolume = copy.volume
            copy.volume = copy.volume - 1
        }

        // 15 * 1000L is 15 000 ms.
        postDelayed(timeoutRunnable, 15 * 1000L)

        VolumeCommander.getInstance().sendVolumeControl(mDeviceID, copy.volume)
        // Set after sending. onControlFinished and onControlTimeout read it to tell whether this
        // view started the change.
        sharedTag = VolumeControllerView::class.java.simpleName
    }

    override fun setupSwitchState(bean: DeviceControlBean) {
        if (isDeviceCached()) {
            ControlStyler.applyActivated(vSubVolume)
            ControlStyler.applyActivated(vAddVolume)
        } else {
            // The toast shows only if a change was still pending when the device dropped.
            // Resetting pendingVolume to -1 keeps later resets from repeating it.
            if (pendingVolume != -1) {//提示断开
                showDeviceDisconnectedToast()
            }
            pendingVolume = -1
            ControlStyler.applyMuted(vSubVolume)
            ControlStyler.applyMuted(vAddVolume)
        }
    }


}
