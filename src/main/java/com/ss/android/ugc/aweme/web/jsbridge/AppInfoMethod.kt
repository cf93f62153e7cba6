/*
 * Answers a bridge call with every app-info entry copied into a flat JSON object plus "code" set
 * to 1, ignoring incoming parameters.
 */
package com.ss.android.ugc.aweme.web.jsbridge

import com.bytedance.ies.web.jsbridge.IESJsBridge
import org.json.JSONObject

class AppInfoMethod private constructor(bridge: IESJsBridge?) : BaseCommonJavaMethod(bridge) {

    constructor() : this(null)

    override fun handle(params: JSONObject?, callback: BaseCommonJavaMethod.Callback) {
        val ret = JSONObject()
        AppInfoProvider.getAppInfo().forEach {
            ret.put(it.key, it.value)
        }
        // Put after the copy, so any provider entry named "code" is overwritten with 1.
        ret.put("code", 1)
        callback.onSuccess(ret)
    }

    companion object
}
