/*
 * Saves and formats a per-device timestamp in AppCache, keyed by device id. saveUpdateTime stores
 * the current millis. formatUpdateTime returns the time with an 更新时间 prefix, or null if nothing
 * was saved for that id.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage.widget

import app.cache.store.AppCache
import com.ralbetec.android.util.TimeUtils

object DeviceUpdateTimeHelper {

    fun formatUpdateTime(deviceId: String): String? {
        val lastTime =
            AppCache.getObject("key_of_update_device_file_time_$deviceId", Long::class.java)
        lastTime?.apply {
            return "更新时间：" + TimeUtils.millis2String(
                this, "yyyy年MM月dd日 HH:mm"
            )
        }
        return null
    }

    fun saveUpdateTime(deviceId: String) {
        val now = System.currentTimeMillis()
        AppCache.putObject("key_of_update_device_file_time_$deviceId", now)
    }
}
