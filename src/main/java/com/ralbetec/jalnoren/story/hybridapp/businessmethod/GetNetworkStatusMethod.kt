/*
 * Answers getNetworkStatus with one of three states, worked out from the app context's
 * connectivity off the main thread; params are ignored.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.json.toJson
import app.webframework.JsCallback
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.util.NetworkUtils

/**
 * 获取网络状态: {"state": "wifi" | "mobile" | "none"}, as the connectivity service reports it.
 */
class GetNetworkStatusMethod : BusinessMethod() {

    override fun getMethodName(): String = "getNetworkStatus"

    override fun call(params: String?, callback: JsCallback?) {
        val context = AppContextHolder.getContext()
        // Order matters: the disconnected check comes first, so any connection that is not Wi-Fi
        // reports as mobile.
        val state = when {
            !NetworkUtils.isConnected(context) -> "none"
            NetworkUtils.isWifiConnected(context) -> "wifi"
            else -> "mobile"
        }
        callback?.replyWith(toJson("state" to state))
    }
}
