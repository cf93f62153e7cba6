/*
 * Sets a Firebase Crashlytics custom key from a Pair, using toString on both parts, so Pair("uid",
 * 42) sets "uid" to "42". A non-Pair param or a null part returns code 1; success returns code 0.
 */
package com.ralbetec.jalnoren.android.main.servicerouter

import action.ActionResponse
import action.BaseAction
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * 记录firebase的自定义参数
 */
class CrashlyticsParamsAction : BaseAction("setCrashlyticsCustomParams") {
    override fun execute(params: Any?): ActionResponse {
        val data = (params as? Pair<*, *>)
            ?: return ActionResponse(code = "1")
        val key = data.first
        val value = data.second
        if (key == null || value == null) {
            return ActionResponse(code = "1")
        }
        FirebaseCrashlytics.getInstance().setCustomKey(key.toString(), value.toString())
        return ActionResponse(code = "0")
    }
}
