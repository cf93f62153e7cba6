/*
 * Answers the page's getDeviceInfo call with the device's brand, model, Android release and SDK
 * level as one JSON object. It needs no params and runs off the main thread.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import android.os.Build
import app.json.toJson
import app.webframework.JsCallback

/**
 * 获取设备信息: the phone's brand, model and Android version.
 */
class GetDeviceInfoMethod : BusinessMethod() {

    override fun getMethodName(): String = "getDeviceInfo"

    override fun call(params: String?, callback: JsCallback?) {
        callback?.replyWith(
            toJson(
                "brand" to Build.BRAND,
                "model" to Build.MODEL,
                "osVersion" to Build.VERSION.RELEASE,
                "sdkInt" to Build.VERSION.SDK_INT
            )
        )
    }
}
