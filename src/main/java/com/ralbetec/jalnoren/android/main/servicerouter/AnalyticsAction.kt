/*
 * Handles the submitAnalytics action by reading an event code from a Bundle and passing known
 * events on to ActivationReporter.
 */
package com.ralbetec.jalnoren.android.main.servicerouter

import android.os.Bundle
import action.ActionResponse
import action.BaseAction
import com.ralbetec.jalnoren.base.analysis.ActivationReporter

/**
 * Analytics埋点
 */
class AnalyticsAction : BaseAction("submitAnalytics") {

    private fun reportViewActivating(data: Bundle) {
        // A missing screenName is reported as an empty string.
        val screenName = data.getString("screenName", "")
        ActivationReporter.viewActivating(screenName)
    }

    override fun execute(params: Any?): ActionResponse {
        // A null or non-Bundle param, or a missing or empty eventCode, returns no_impl. A
        // non-empty code that nothing matches still gets a default ActionResponse.
        val data = params as? Bundle ?: return ActionResponse(code = "no_impl")
        val eventCode = data.getString("eventCode", "")
        if (eventCode.isEmpty()) {
            return ActionResponse(code = "no_impl")
        }
        when (eventCode) {
            "viewActivating" -> {
                reportViewActivating(data)
            }
        }
        return ActionResponse()
    }
}
