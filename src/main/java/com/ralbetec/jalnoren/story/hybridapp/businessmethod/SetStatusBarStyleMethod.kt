/*
 * Applies the page's requested status bar style to the host, switching between light and non-light
 * only when the request differs from the host's isLightStatusBar flag.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import org.json.JSONObject

class SetStatusBarStyleMethod(mHost: HybridJianMuActivity) : BusinessMethod(true) {
    private val activity = mHost

    override fun getMethodName(): String {
        return "setStatusBarStyle"
    }

    override fun call(params: String?, callback: JsCallback?) {
        if (params == null) return
        val isLightStatusBar = JSONObject(params).getBoolean("isLightStatusBar")
        // Repeated identical requests do nothing but reply, because the flag changes only after a
        // switch.
        if (activity.isLightStatusBar != isLightStatusBar) {
            if (isLightStatusBar) {
                activity.changeToLightStatusBar()
            } else {
                activity.cancelLightStatusBar()
            }
            activity.isLightStatusBar = isLightStatusBar
        }
        callback?.replyWith(null)
    }
}
