/*
 * Sends MQTT control commands (child lock, fumigate amo, light, night mode, volume, power off,
 * device info) for one device and turns the device's later status reports into toasts. Each setter
 * records the device's pre-command value in a request* field, posts a shared 15-second timeout and
 * then publishes. cleanTimeOutRunnable, fed a DeviceControlBean report, cancels the timeout,
 * compares the report against those recorded values and clears each one that changed. If no report
 * arrives, timeOutRunnable writes the recorded values back into the repository bean, reposts it on
 * EventBus and shows a timeout toast.
 */
package com.ralbetec.ccc.ui.device.fragment.control.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.device.fragment.detail.RequestDeviceStatusManager
import com.ralbetec.ccc.ui.device.model.DeviceRepository
import com.ralbetec.ccc.ui.device.model.bean.DeviceControlBean
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.ccc.ui.util.ktx.showDeviceDisconnectedToast
import com.ralbetec.mqtt.pen.CallbackHelper
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.ChangeFumigateAmo
import com.ralbetec.mqtt.pen.param.ChangeVolRequest
import com.ralbetec.mqtt.pen.param.ChildLockReq
import com.ralbetec.mqtt.pen.param.DeviceInfoRequest
import com.ralbetec.mqtt.pen.param.DeviceInfoResponse
import com.ralbetec.mqtt.pen.param.FileInfoBuilder
import com.ralbetec.mqtt.pen.param.LightCtrRequest
import com.ralbetec.mqtt.pen.param.NightModeCtrRequest
import com.ralbetec.mqtt.pen.param.PowerOffRequest
import app.device.control.getAutoShutdownCancelledText
import app.device.control.isChildLockOn
import app.device.control.isMisOperateProtectOn
import app.device.control.isNightModeOn
import deviceevent.DeviceInfoEvent
import deviceevent.PowerOffEvent
import app.eventbus.EventBusHelper
import logging.Logger2
import app.mqtt.manager.MqttManager
import app.device2.TimeUtils2
import app.toast.ResourceUtils
import app.toast.ToastUtils
import java.util.TimeZone

class DeviceControlModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    /**
     * Set from outside; the next report passed to cleanTimeOutRunnable shows the
     * auto-shutdown-cancelled text and clears it, whatever the report contains.
     */
    var requestAutoShutdown = false
    var deviceID = ""
    /**
     * Built on first use with the deviceID current at that moment, so deviceID must be set before
     * any command, and later changes to deviceID do not reach this proxy.
     */
    private val mqtt: MqttProxy by lazy {
        MqttProxy(
            MqttManager.getInstance().client, mLifecycleOwner, deviceID
        )
    }
    /**
     * All request* fields use -1 for "nothing pending"; otherwise they hold the value the device
     * had before the command, not the requested one.
     */
    private var requestVol: Int = -1 // 调节音量的进度
    private var requestLight: Int = -1 // 调节灯光的变量，只是一个临时变量，是下发了mqtt命令的未处理
    private var requestJalrivelUndisturbingState =
        -1 // 宁静模式的变量，只是一个临时变量，是下发了mqtt命令的未处理
    private var requestNightModeState = -1 // 夜间模式临时变量
    private var requestChildLock = -1 // 童锁临时变量
    private val handler = Handler(Looper.getMainLooper())

    // 设备未在规定时间内返回结果时，恢复状态并提示超时
    private val timeOutRunnable = Runnable {
        // Volume and light are only cleared here, while the three switch states are also written
        // back into the repository bean so observers redraw the pre-command state.
        requestVol = -1
        requestLight = -1
        // Each restored switch posts the same bean separately, so up to three events go out when
        // several switches were pending.
        if (requestJalrivelUndisturbingState != -1) {
            val bean =
                DeviceRepository.instance.getDeviceBean(deviceID)
            bean.isJalrivelMisOperate = requestJalrivelUndisturbingState
            EventBus.getDefault().post(bean)
        }
        if (requestNightModeState != -1) {
            val bean =
                DeviceRepository.instance.getDeviceBean(deviceID)
            bean.isNightMode = requestNightModeState
            EventBus.getDefault().post(bean)
        }
        if (requestChildLock != -1) {
            val bean =
                DeviceRepository.instance.getDeviceBean(deviceID)
            bean.isChildLock = requestChildLock
            EventBus.getDefault().post(bean)
        }
        requestJalrivelUndisturbingState = -1
        requestNightModeState = -1
        requestChildLock = -1
        // Shown on every timeout, even if no request field was pending.
        ToastUtils.showShortToastRes(R.string.selsaria_mqtt_operation_timeout)
    }

    //显示设置返回结果
    fun cleanTimeOutRunnable(deviceControlBean: DeviceControlBean) {
        // removeCallbacks drops every queued posting of the runnable, so one report cancels the
        // timeout for all outstanding commands at once.
        handler.removeCallbacks(timeOutRunnable)
        IdleTimer.getInstance().reset()
        // A pending value is cleared only when the report differs from the pre-command value; a
        // report with the old value leaves it pending with no timeout left.
        if (requestVol != -1 && deviceControlBean.volume != requestVol) {
            ToastUtils.showShortToast(
                MqttManager.getInstance().appContext.getString(
                    R.string.selsaria_control_vol_setting_tips,
                    deviceControlBean.volume.toString() + ""
                )
            )
            requestVol = -1
        }

        if (requestLight != -1 && deviceControlBean.brightness != requestLight) {
            // Only brightness 0, 1 and 2 have messages; any other level shows nothing, but
            // requestLight is still cleared below.
            when (deviceControlBean.brightness) {
                0 -> ToastUtils.showShortToast(
                    MqttManager.getInstance().appContext.getString(R.string.selsaria_control_set_light_off)
                )

                1 -> ToastUtils.showShortToast(
                    MqttManager.getInstance().appContext.getString(R.string.selsaria_control_set_light_low)
                )

                2 -> ToastUtils.showShortToast(
                    MqttManager.getInstance().appContext.getString(R.string.selsaria_control_set_light_full)
                )

                else -> {}
            }
            requestLight = -1
        }
        // The text comes from the isMisOperateProtectOn flag of the new report, not from the
        // stored request value.
        if (requestJalrivelUndisturbingState != -1 && deviceControlBean.isJalrivelMisOperate != requestJalrivelUndisturbingState) {
            var enableText = "已开启"
            if (!deviceControlBean.isMisOperateProtectOn) {
                enableText = "已关闭"
            }
            ToastUtils.showShortToast(ResourceUtils.getStringSafe(R.string.selsaria_control_jalrivel) + enableText)
            requestJalrivelUndisturbingState = -1
        }
        if (requestNightModeState != -1 && deviceControlBean.isNightMode != requestNightModeState) {
            var enableText = "已开启"
            if (!deviceControlBean.isNightModeOn) {
                enableText = "已关闭"
            }
            ToastUtils.showShortToast(ResourceUtils.getStringSafe(R.string.selsaria_control_night_mode) + enableText)
            requestNightModeState = -1
        }
        if (requestChildLock != -1 && deviceControlBean.isChildLock != requestChildLock) {
            var enableText = "已开启"
            if (!deviceControlBean.isChildLockOn) {
                enableText = "已关闭"
            }
            ToastUtils.showShortToast(ResourceUtils.getStringSafe(R.string.selsaria_control_child_lock) + enableText)
            requestChildLock = -1
        }

        // Checked on every call, independent of the other pending fields.
        if (requestAutoShutdown) {
            ToastUtils.showShortToast(deviceControlBean.getAutoShutdownCancelledText())
            requestAutoShutdown = false
        }
    }


    /**
     * 获取设备信息
     */
    fun getDeviceInfo() {
        // Without a group for this device nothing is sent and no callback is registered.
        if (!PenConfigStore.hasGroup(deviceID)) {
            return
        }
        val deviceInfoRequest = DeviceInfoRequest()
        // The payload's device ID comes from MqttManager, not from this model's deviceID; the app
        // ID is the current time as a string.
        val builder =
            Payload.EventBuilder<DeviceInfoRequest>().setEventID("DEVICE_GET_DEVICEINFO")
                .withDeviceID(MqttManager.getInstance().getDeviceId()).setParam(
                    deviceInfoRequest
                ).setAppID(
                    TimeUtils2.now().toString()
                )
        mqtt.publish(
            deviceID, 0, builder.build(),
            object : MqttProxy.MqttCallback {
                override fun onResult(
                    sub: Payload?,
                    params: FileInfoBuilder
                ) {
                    Logger2.tag("devxxx").d("收到 " + "DEVICE_GET_DEVICE_INFO" + " 消息")
                    // A null payload is ignored, and the device-status flag stays set.
                    if (sub == null) {
                        return
                    }
                    val param =
                        sub.getFirstParam<DeviceInfoResponse>()
                    // Replies carrying another device's ID are dropped, so a shared callback
                    // cannot push foreign info into this screen.
                    if (param == null || sub.deviceID != deviceID) {
                        return
                    }

                    // deviceID and version are copied from the payload envelope into the response
                    // before it is broadcast.
                    param.deviceID = sub.deviceID
                    param.version = sub.version
                    EventBusHelper.post(DeviceInfoEvent(deviceID, param))

                    // Cleared only after a valid reply for this device has been posted.
                    RequestDeviceStatusManager.setDeviceFlag(deviceID, false)
                }

                override fun getEventId(): String {
                    return "DEVICE_GET_DEVICEINFO"
                }

                // The tag is derived from the callback itself through CallbackHelper.
                override fun getTag(): String? {
                    return CallbackHelper.getEventId(this)
                }
            })
    }

    fun powerOff(): Boolean {
        val powerOffRequest = PowerOffRequest(1, 0)
        val builder =
            Payload.EventBuilder<PowerOffRequest>().setEventID("DEVICE_POWER_CONTROL")
                .withDeviceID(MqttManager.getInstance().getDeviceId()).setParam(
                    powerOffRequest
                ).setAppID(
                    TimeUtils2.now().toString()
                )
        // The request is built before this check, but nothing is posted or sent without a group.
        if (!PenConfigStore.hasGroup(deviceID)) {
            return false
        }
        //先广播一个发件消息，然后再发送mqtt
        EventBusHelper.post(PowerOffEvent(deviceID, true))
        mqtt.publish(
            deviceID,
            0,
            builder.build(),
            object : MqttProxy.MqttCallback {
                // Only an explicit failure posts the false event; a null payload posts nothing, so
                // listeners keep the optimistic true event.
                override fun onResult(p0: Payload?, p1: FileInfoBuilder) {
                    //如果成功就不发送广播了
                    if (p0 != null && !p0.isSuccess()) {
                        EventBusHelper.post(PowerOffEvent(deviceID, false))
                    }
                }

                override fun getEventId(): String {
                    return "DEVICE_POWER_CONTROL"
                }

                override fun getTag(): String? {
                    return CallbackHelper.getEventId(this)
                }
            })
        // True means the command was published, not that the device confirmed shutdown.
        return true
    }

    /**
     * 界面上更新设备在线或者离线的UI
     *
     * @param isOnLine
     */
    fun refreshOnlineStatus(isOnLine: Boolean) {
        if (!isOnLine) {
            // Going offline clears only volume and light; switch states and the queued timeout
            // stay, so the timeout can still fire and restore them.
            if (requestVol != -1 || requestLight != -1) {
                showDeviceDisconnectedToast()
            }
            requestVol = -1
            requestLight = -1
        }
    }

    fun setChildLock(enable: Boolean) {
        val childLockReq = ChildLockReq(enable)
        val builder =
            Payload.EventBuilder<ChildLockReq>().setEventID("CTR_CHILDLOCK_SWITCH")
                .withDeviceID(MqttManager.getInstance().getDeviceId())
                .setParam(childLockReq)
                .setAppID(
                    TimeUtils2.now().toString()
                )
        // The group check comes before the timer and timeout, so a rejected call leaves no pending
        // state behind.
        if (!PenConfigStore.hasGroup(deviceID)) {
            return
        }
        // Idle timer, timeout and pending value are set before publishing, so a fast report finds
        // them in place.
        IdleTimer.getInstance().start()
        handler.postDelayed(timeOutRunnable, 15 * 1000.toLong())
        // Records the current child-lock value from the repository; a report with a different
        // value counts as success.
        requestChildLock =
            DeviceRepository.instance.getDeviceBean(deviceID)
                .isChildLock
        mqtt.publish(deviceID, 0, builder.build(), null)
    }

    fun setFumigateAmo(fumigateAmo: Boolean) {
        val changeFumigateAmo = ChangeFumigateAmo()
        changeFumigateAmo.fumigateAmo = fumigateAmo
        val builder =
            Payload.EventBuilder<ChangeFumigateAmo>().setEventID("CTR_FUMIGATE_AMO")
                .withDeviceID(MqttManager.getInstance().getDeviceId())
                .setParam(changeFumigateAmo)
                .setAppID(
                    TimeUtils2.now().toString()
                )
        if (!PenConfigStore.hasGroup(deviceID)) {
            return
        }
        IdleTimer.getInstance().start()
        handler.postDelayed(timeOutRunnable, 15 * 1000.toLong())
        // Records 0 when enabling and 1 when disabling; a later report whose isJalrivelMisOperate
        // differs from this value counts as changed.
        requestJalrivelUndisturbingState = if (fumigateAmo) 0 else 1
        mqtt.publish(deviceID, 0, builder.build(), null)
    }


    fun setLight(level: Int) {
        val lightCtrRequest = LightCtrRequest()
        lightCtrRequest.level = level

        val builder =
            Payload.EventBuilder<LightCtrRequest>().setEventID("CTR_LIGHT_LEVEL")
                .withDeviceID(MqttManager.getInstance().getDeviceId())
                .setParam(lightCtrRequest)
                .setAppID(
                    TimeUtils2.now().toString()
                )

        if (!PenConfigStore.hasGroup(deviceID)) {
            return
        }
        IdleTimer.getInstance().start()
        // 监听mqtt发出去是通知结果或者超时，当等待设备返回结果15s时，返回超时
        handler.postDelayed(timeOutRunnable, 15 * 1000.toLong())
        // 如果发送成功需要在下一次回调中才知道
        requestLight = DeviceRepository.instance.getDeviceBean(deviceID)
            .brightness
        // Published with a null callback; the result arrives only through cleanTimeOutRunnable or
        // the timeout.
        mqtt.publish(deviceID, 0, builder.build(), null)
    }

    fun setNightMode(
        enable: Boolean,
        nightModeStartHour: Int = 22,
        nightModeEndHour: Int = 6
    ) {
        // Checked first here, so neither a request nor a log line is produced without a group.
        if (!PenConfigStore.hasGroup(deviceID)) {
            return
        }
        var nightModeCtrRequest: NightModeCtrRequest
        if (enable) {
            // Integer division truncates, so a +5:30 zone gives 5, and rawOffset excludes daylight
            // saving.
            val rawOffset = TimeZone.getDefault().rawOffset / 1000 / 60 / 60 // 时区偏移（小时）
            Logger2.tag("devxxx").i("当前时区：GMT${if (rawOffset > 0) "+" else "-"}${rawOffset}")
            // 本地小时换算成 UTC 小时（0~23），再转为毫秒
            var nightModeStartHour = nightModeStartHour - rawOffset
            // With hours 0 to 23 and whole offsets under 24, a single add or subtract of 24 keeps
            // the result in 0 to 23.
            if (nightModeStartHour >= 24) {
                nightModeStartHour -= 24
            } else if (nightModeStartHour < 0) {
                nightModeStartHour += 24
            }
            // Example at GMT+8: start 22 becomes 14, giving 50,400,000 ms, and end 6 becomes -2,
            // wrapped to 22, giving 79,200,000 ms.
            val nightModeStartTime = nightModeStartHour * 60 * 60 * 1000L

            var nightModeEndHour = nightModeEndHour - rawOffset
            if (nightModeEndHour >= 24) {
                nightModeEndHour -= 24
            } else if (nightModeEndHour < 0) {
                nightModeEndHour += 24
            }
            val nightModeEndTime = nightModeEndHour * 60 * 60 * 1000L

            Logger2.tag("devxxx").i("夜间模式时间：start=$nightModeStartTime, end=$nightModeEndTime")

            nightModeCtrRequest = NightModeCtrRequest(true, nightModeStartTime, nightModeEndTime)
        } else {
            nightModeCtrRequest = NightModeCtrRequest(false)
        }

        val builder =
            Payload.EventBuilder<NightModeCtrRequest>().setEventID("CTR_NIGHTMODE_SWITCH")
                .withDeviceID(MqttManager.getInstance().getDeviceId())
                .setParam(nightModeCtrRequest)
                .setAppID(
                    TimeUtils2.now().toString()
                )
        IdleTimer.getInstance().start()
        handler.postDelayed(timeOutRunnable, 15 * 1000.toLong())
        // Same 0/1 scheme as setFumigateAmo: 0 when enabling, 1 when disabling.
        requestNightModeState = if (enable) 0 else 1
        mqtt.publish(deviceID, 0, builder.build(), null)
    }

    /**
     * 智能体设置音量
     *
     * @param volume
     */
    fun setVolume(volume: Int) {
        val changeVolRequest = ChangeVolRequest(1, volume)
        val builder =
            Payload.EventBuilder<ChangeVolRequest>().setEventID("DEVICE_VOLUME_CONTROL")
                .withDeviceID(MqttManager.getInstance().getDeviceId())
                .setParam(changeVolRequest)
                .setAppID(
                    TimeUtils2.now().toString()
                )
        if (!PenConfigStore.hasGroup(deviceID)) {
            return
        }
        IdleTimer.getInstance().start()
        handler.postDelayed(timeOutRunnable, 15 * 1000.toLong())
        // Stores the current volume; the toast later shows the reported volume once it differs
        // from this one.
        requestVol =
            DeviceRepository.instance.getDeviceBean(deviceID).volume

        // This is the only control here sent through publishQos rather than publish.
        mqtt.publishQos(deviceID, 0, builder.build())
    }

    /**
     * 释放掉界面
     */
    fun release() {
        // Removing the timeout first keeps it from showing a toast or posting beans after the
        // screen is released.
        handler.removeCallbacks(timeOutRunnable)
        onCleared()

    }
}
