/*
 * Acts as the shared base for device control widgets, each of which is tied to a device id and the
 * host's lifecycle through bindDevice. Before a command, checkControlAllowed runs a chain of
 * gates: a device id, device readiness, no update in progress, initial status loaded, the idle
 * timer and module availability. EventBus is registered only while the view is attached. Its
 * events end a command, which resets the idle timer and cancels the timeout runnable, or reset
 * child lock and auto shutdown when the device goes online or powers off. The lifecycle observer
 * keeps mHostPause in step with the host's resume and pause.
 */
package com.ralbetec.ccc.ui.device.control

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.eventbus.EventBusHelper
import app.toast.ToastUtils
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.fragment.detail.RequestDeviceStatusManager
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.ccc.ui.device.model.bean.DeviceControlBean
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import org.greenrobot.eventbus.Subscribe
import deviceevent.PowerOffEvent
import events.DeviceOnlineEvent
import org.greenrobot.eventbus.ThreadMode

/**
 * 所有设备控件公共基类
 * */
abstract class BaseControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0
) : CommonConstrainLayout(context, attrs, defStyle), LifecycleEventObserver {

    /**
     * 所有实例共享的标识
     * */
    companion object {
        var sharedTag: String = ""
    }

    protected var mDeviceID: String? = null
    protected var mLifecycleOwner: LifecycleOwner? = null

    /**
     * Starts as true, so the host counts as paused until the first ON_RESUME.
     */
    protected var mHostPause = true

    /**
     * Read from the repository on every access; it is null until bindDevice sets an id, or when
     * the repository has no bean for that id.
     */
    protected val deviceControlBean: DeviceControlBean?
        /**
         * 获取当前设备的DeviceControlBean
         */
        get() = mDeviceID?.let { DeviceControlModel2.instance.getDeviceBean(it) }

    /**
     * 当前控件的控制类型，需要子类实现
     */
    protected abstract val controlType: ModuleType?

    fun bindDevice(deviceID: String, lifecycleOwner: LifecycleOwner) {
        // The id must be set first, because deviceControlBean reads it; bindState then gets the
        // current state before the lifecycle observer is added.
        this.mDeviceID = deviceID
        this.mLifecycleOwner = lifecycleOwner
        deviceControlBean?.let { bindState(it) }
        lifecycleOwner.lifecycle.addObserver(this)
    }

    abstract fun bindState(bean: DeviceControlBean)


    /**
     * 检查当前控件可否执行响应事件
     */
    protected open fun checkControlAllowed(deviceID: String?): Boolean {
        // Each gate that fails returns false, and some show a toast first; true is returned only
        // when isCommandPending passes after every earlier check.
        if (deviceID == null) return false

        // A true result from checkDeviceReady blocks the command at this point.
        if (context.checkDeviceReady(deviceID)) return false
        if (DeviceControlModel2.instance.blockIfUpdating(deviceID)) return false
        // 如果未获取设备初始化信息，通知用户稍后再试
        if (!RequestDeviceStatusManager.processEnded) {
            ToastUtils.showShortToast("正在获取设备信息，请稍后再试")
            return false
        }
        // 控制间隔检查
        if (!IdleTimer.getInstance().isIdle) {
            ToastUtils.showShortToastRes(R.string.selsaria_control_interval_tips)
            return false
        }
        if (isCommandPending()) return true
        // 当前模块不可下发命令时交由模块管理处理
        ModuleControlManager.instance.interceptModuleSilently(context, deviceID, controlType)
        return false
    }

    protected open fun setupSwitchState(bean: DeviceControlBean) {}

    /**
     * 判断当前模块是否可以下发命令
     */
    protected open fun isCommandPending(): Boolean {
        return ModuleControlManager.instance.isModuleAvailable(mDeviceID, controlType)
    }

    protected fun isDeviceCached(): Boolean {
        // False both when no device is bound and when the cache does not report it online.
        return mDeviceID?.let { DeviceInfoCache.isOnline(it) } == true
    }

    /**
     * Subclasses that override this should call super, or the idle timer stays unreset and the
     * timeout runnable may still fire.
     */
    protected open fun onControlFinished(bean: DeviceControlBean) {
        IdleTimer.getInstance().reset()
        removeCallbacks(timeoutRunnable)
    }

    /**
     * 命令执行结果
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenDeviceControlBeanEvent(deviceControlBean: DeviceControlBean) {
        // Every attached control gets each bean event, so only results for this control's own
        // device are acted on.
        if (deviceControlBean.deviceID != mDeviceID) return
        onControlFinished(deviceControlBean)
    }

    abstract fun onControlTimeout(bean: DeviceControlBean)
    abstract fun onDeviceStateReset(bean: DeviceControlBean)


    /**
     * onControlFinished removes this runnable, so it runs only if no result arrives first; when it
     * runs it shows the timeout toast and passes the current bean to onControlTimeout.
     */
    protected var timeoutRunnable = Runnable {
        ToastUtils.showShortToastRes(R.string.selsaria_mqtt_operation_timeout)
        deviceControlBean?.let { onControlTimeout(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered here and unregistered on detach, so a detached control gets no bus events.
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceOnlineStatus(event: DeviceOnlineEvent) {
        if (event.deviceId != mDeviceID) return
        deviceControlBean?.apply {
            // Child lock is set back to 0 and the auto shutdown remaining to -1 before subclasses
            // redraw through onDeviceStateReset; the power off handler below does the same.
            isChildLock = 0
            autoShutdownRemain = -1L
            onDeviceStateReset(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPowerOffEvent(event: PowerOffEvent) {
        if (event.deviceId != mDeviceID) return
        deviceControlBean?.apply {
            isChildLock = 0
            autoShutdownRemain = -1L
            onDeviceStateReset(this)
        }
    }

    /**
     * Only ON_RESUME and ON_PAUSE change mHostPause; every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                mHostPause = false
            }
            Lifecycle.Event.ON_PAUSE -> {
                mHostPause = true
            }
            else -> {
            }
        }
    }
}
