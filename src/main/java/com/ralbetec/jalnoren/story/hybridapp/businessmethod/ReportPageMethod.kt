package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.AnalyticsTracker

/**
 * 上报页面: the page that the mini program shows now (param "path") is reported as active.
 */
class ReportPageMethod : BusinessMethod() {

    override fun getMethodName(): String = "reportPage"

    override fun call(params: String?, callback: JsCallback?) {
        val path = parseJson(params)?.optString("path").orEmpty()
        if (path.isNotEmpty()) {
            AnalyticsTracker.reportPageActivating(path)
        }
        callback?.replyWith(null)
    }
}
