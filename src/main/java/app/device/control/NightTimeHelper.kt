/*
 * Stores per-device night-mode start and end hours in AppCache, under keys built from the device
 * ID. Setters shift the hour by the default time zone's raw offset before storing, and getters
 * shift it back, so an hour from 0 to 23 reads back unchanged. The range text reads both stored
 * hours back.
 */
package app.device.control

import app.cache.store.AppCache
import java.util.TimeZone

/**
 * 夜间模式时间段设置
 */
object NightTimeHelper {

    fun setNightTimeStart(deviceID: String?, hour: Int) {
        if (deviceID == null) return
        AppCache.putInt("key_of_night_time_start_${deviceID}", shiftHourToLocal(hour))
    }

    fun setNightTimeEnd(deviceID: String?, hour: Int) {
        if (deviceID == null) return
        AppCache.putInt("key_of_night_time_end_${deviceID}", shiftHourToLocal(hour))
    }

    private fun shiftHourToLocal(hour: Int): Int {
        val timeZone = TimeZone.getDefault()
        // rawOffset leaves out daylight saving, and integer division drops any part hour, so an
        // offset of +5:30 gives 5.
        val offsetHour = timeZone.rawOffset / 1000 / 60 / 60
        return wrapHour24(hour + offsetHour)
    }

    private fun shiftHourToUtc(hour: Int): Int {
        val timeZone = TimeZone.getDefault()
        val offsetHour = timeZone.rawOffset / 1000 / 60 / 60
        return wrapHour24(hour - offsetHour)
    }

    /**
     * Adds 24 up to three times for negatives, or subtracts 24 once for 24 and above; for example,
     * -5 gives 19 and 30 gives 6.
     */
    private fun wrapHour24(hour: Int): Int {
        var result = hour
        if (result < 0) {
            result += 24
        }
        if (result < 0) {
            result += 24
        }
        if (result < 0) {
            result += 24
        } else if (result >= 24) {
            result -= 24
        }
        return result
    }

    fun getNightTimeStart(deviceID: String): Int {
        // A missing key reads as 0 before the shift, so an unset hour comes back as the wrapped
        // negated offset: with an offset of +8 it reads 16.
        return shiftHourToUtc(AppCache.getIntOrDefault("key_of_night_time_start_${deviceID}", 0))
    }

    fun getNightTimeEnd(deviceID: String): Int {
        return shiftHourToUtc(AppCache.getIntOrDefault("key_of_night_time_end_${deviceID}", 0))
    }

    fun clearNightTime(deviceID: String?) {
        if (deviceID == null) return
        AppCache.remove("key_of_night_time_start_${deviceID}")
        AppCache.remove("key_of_night_time_end_${deviceID}")
    }

    /**
     * 夜间时间段的展示文本
     */
    fun getNightTimeRangeText(deviceID: String?): String {
        if (deviceID == null) return ""
        val start = getNightTimeStart(deviceID)
        val end = getNightTimeEnd(deviceID)
        // Equal hours, including both unset, give empty text; a start after the end means the
        // range crosses midnight, so 22 and 6 show as 22点～次日6点.
        return if (start < end) {
            "${start}点～${end}点"
        } else if (start > end) {
            "${start}点～次日${end}点"
        } else {
            ""
        }
    }
}
