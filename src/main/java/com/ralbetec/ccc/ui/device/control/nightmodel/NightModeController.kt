/*
 * Sends a device's night-mode on/off command over MQTT. sendNightMode returns without sending
 * anything when the device code is null or has no group in PenConfigStore. When enabling, it turns
 * the chosen local start and end hours into GMT hours and then into millisecond offsets within a
 * day. It wraps the result in a NightModeCtrRequest, builds a CTR_NIGHTMODE_SWITCH event, resets
 * the idle timer and publishes through the inherited mqttProxy. Callers share one instance through
 * getInstance.
 */
package com.ralbetec.ccc.ui.device.control.nightmodel

import app.mqtt.manager.MqttManager
import app.device2.TimeUtils2
import logging.Logger2
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.device.control.MqttProxyHolder
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.NightModeCtrRequest
import java.util.TimeZone

class NightModeController : MqttProxyHolder() {

    companion object {
        // 懒加载单例（双重检查锁）
        private val lazyInstance: Lazy<NightModeController> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                NightModeController()
            }

        /**
         * Every call returns the same instance, created on first use.
         */
        fun getInstance(): NightModeController = lazyInstance.value
    }

    fun sendNightMode(
        deviceCode: String?,
        isEnable: Boolean,
        startHour: Int = 22,
        endHour: Int = 6
    ) {
        // A null device code means nothing is sent and the idle timer is not reset.
        deviceCode ?: return
        if (!PenConfigStore.hasGroup(deviceCode)) return

        // 按当前时区把本地选择的小时换算成 GMT 的小时，再转成当天的毫秒偏移
        val param = if (isEnable) {
            //计算当前时区
            val tz = TimeZone.getDefault().rawOffset / 1000 / 60 / 60
            Logger2.tag("panxxx").d("当前时区：GMT" + (if (tz >= 0) "+" else "") + tz)

            var dayStartTime = (startHour - tz)
            // Wraps the hour into 0..23. For example, start 22 in GMT+8 gives 14, which is
            // 50,400,000 ms.
            dayStartTime = if (dayStartTime >= 24L) {
                dayStartTime - 24
            } else if (dayStartTime < 0) {
                dayStartTime + 24
            } else {
                dayStartTime
            }

            // Calculate milliseconds from hour
            val millis_per_hour: Long = 1000 * 60 * 60
            val systemStartTime = (millis_per_hour * dayStartTime)

            // Calculate end time in milliseconds
            val dayEndTime = endHour - tz
            // End 6 in GMT+8 gives -2, which wraps to 22 and 79,200,000 ms, so once converted the
            // end can fall before the start.
            val dayEndTime2 = if (dayEndTime >= 24L) {
                dayEndTime - 24
            } else if (dayEndTime < 0) {
                dayEndTime + 24
            } else {
                dayEndTime
            }
            val systemEndTime = (millis_per_hour * dayEndTime2)
            Logger2.tag("panxxx").d(
                "夜间模式时间：start=" + systemStartTime + ", end=" + systemEndTime
            )

            NightModeCtrRequest(true, systemStartTime, systemEndTime)

        } else {
            NightModeCtrRequest(false)
        }

        val payload = Payload.EventBuilder<NightModeCtrRequest>()
            .setEventID("CTR_NIGHTMODE_SWITCH")
            .withDeviceID(MqttManager.getInstance().getDeviceId())
            .setParam(param)
            .setAppID(TimeUtils2.now().toString())

        // Resets the idle timer before every publish, whether night mode is being enabled or
        // disabled.
        IdleTimer.getInstance().reset()
        mqttProxy.publish(deviceCode, 0, payload.build(), null)
    }

}
