/*
 * Builds the shared parameter map for analytics events and sends events through AnalysisReporter,
 * logging each one. trackEvent collects the common parameters, lets the caller add event fields,
 * then reports the result.
 */
@file:JvmName("CommonParams")

package com.ralbetec.jalnoren.base.analysis

import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import app.toast.TabletUtils
import logging.Logger2

/** 公共上报参数收集 */
fun buildCommonParams(updateUserTag: Boolean = false): HashMap<String, String> {
    val maps = hashMapOf<String, String>()
    // Callbacks fill the map first, so the age and platform keys set below replace callback values
    // with the same key.
    AnalysisReporter.getInstance().callbackList.forEach {
        it.onReport(maps, updateUserTag)
    }
    if (updateUserTag.not()) {
        maps["Age"] = AgeTagManager.getAgeDesc()
        maps["Platform"] = if (TabletUtils.isTablet(AppContextHolder.getContext())) "平板" else "手机"
    }
    if (updateUserTag) {
        maps["UserAgeGroup"] = AgeTagManager.getAgeDesc()
    }
    return maps
}

/** 公共上报封装 */
private fun reportEvent(eventCode: String, maps: Map<String, String>) {
    AnalysisReporter.getInstance().sendSharjahEvent(eventCode, maps)
    Logger2.tag("analytics").info("$eventCode:$maps")
}

/**
 * 上报事件，附带公共参数
 */
fun trackEvent(eventCode: String, block: HashMap<String, String>.() -> Unit) {
    val maps = buildCommonParams()
    // The caller's block runs after the common parameters, so it can override any of them.
    maps.block()
    reportEvent(eventCode, maps)
}
