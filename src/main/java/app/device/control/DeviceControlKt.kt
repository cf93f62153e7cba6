/*
 * Derives display text and boolean flags from a DeviceControlBean's brightness, volume, lock,
 * night mode and auto-shutdown fields. Both auto-shutdown texts go through
 * formatAutoShutdownRemain, which returns the given off text when nothing remains, or else a
 * rounded minute count followed by the given suffix.
 */
package app.device.control

import app.toast.ResourceUtils
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.device.model.bean.DeviceControlBean

/**
 * 亮度档位对应的文案
 */
internal fun DeviceControlBean.getBrightnessText(): String {
    // Brightness levels outside 0..2 yield an empty string.
    return brightness.let {
        when (it) {
            0 -> ResourceUtils.getStringSafe(R.string.selsaria_control_set_light_off)
            1 -> ResourceUtils.getStringSafe(R.string.selsaria_control_set_light_low)
            2 -> ResourceUtils.getStringSafe(R.string.selsaria_control_set_light_full)
            else -> ""
        }
    }
}

/**
 * 定时关机的提示文案
 */
internal fun DeviceControlBean.getAutoShutdownCancelledText(): String {
    return formatAutoShutdownRemain("定时关机已取消", "分钟后设备将自动关机")
}

internal fun DeviceControlBean.formatAutoShutdownRemain(
    offText: String,
    onTextFormat: String,
): String {
    // A zero or negative remaining value means no shutdown is pending.
    return if (autoShutdownRemain <= 0L) {
        offText
    } else {
        // Minutes come from dividing by 60 and rounding up when the remainder is 30 or more: 89
        // gives 1, 90 gives 2.
        var minute = autoShutdownRemain / 60
        val second = autoShutdownRemain - 60 * minute
        // A positive value under 60 still shows as 1 minute, never 0; for example, 45 gives 1.
        if (minute == 0L) {
            minute++
        } else if (second >= 30) {
            minute++
        }
        "$minute$onTextFormat"
    }
}

//简化条件判断的扩展属性，可以直接在 DeviceControlBean 上调用
internal val DeviceControlBean.isNightModeOn: Boolean get() = isNightMode == 1
internal val DeviceControlBean.isBrightnessValid: Boolean get() = brightness in 0..2
/**
 * Valid volume runs from 1 up to the bean's maxVolume inclusive, so 0 is invalid.
 */
internal val DeviceControlBean.isVolumeValid: Boolean get() = volume in 1..maxVolume
internal val DeviceControlBean.isVolumeLow: Boolean get() = volume <= 1
internal val DeviceControlBean.isVolumeMax: Boolean get() = volume == maxVolume
internal val DeviceControlBean.isChildLockOn: Boolean get() = isChildLock == 1
internal val DeviceControlBean.isMisOperateProtectOn: Boolean get() = isJalrivelMisOperate == 1
internal fun DeviceControlBean.isAutoShutdownActive(isOnline: Boolean): Boolean =
    isOnline && autoShutdownRemain > 0
internal fun DeviceControlBean.getPowerStatusText(isOnline: Boolean): String {
    // Offline always reads as closed, and online with nothing remaining yields the same closed
    // text.
    return if (!isOnline) {
        "已关闭"
    } else {
        formatAutoShutdownRemain("已关闭", "分钟后关机")
    }
}
