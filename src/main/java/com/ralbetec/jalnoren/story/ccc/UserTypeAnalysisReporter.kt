/*
 * Adds a UserType entry to an analytics parameter map that records whether any device is bound,
 * except in reports for the core SDK.
 */
package com.ralbetec.jalnoren.story.ccc

import com.ralbetec.jalnoren.base.analysis.AnalysisReporter
import com.ralbetec.ccc.ui.cache.DeviceInfoCache

class UserTypeAnalysisReporter:AnalysisReporter.ReportCallback {
    override fun onReport(map: HashMap<String, String>, isCoreSDK: Boolean) {
        reportUserType(map,isCoreSDK)
    }

    fun reportUserType(
        map: java.util.HashMap<String, String>,
        isCoreSDK: Boolean
    ) {
        val deviceListLocalBeans = DeviceInfoCache.listAll()
        val hasDevice = deviceListLocalBeans.isNotEmpty()
        // Core-SDK reports leave the map unchanged, even though the device list has already been
        // read.
        if (!isCoreSDK) {
            //UserType：无设备/有设备
            map["UserType"] = if (hasDevice) "有设备" else "无设备"
        }
    }
}
