/*
 * Forwards the page's parameters onto the event bus as a "notification" WebEvent, then reports
 * success with an empty string.
 */
package com.ss.android.ugc.aweme.web.jsbridge

import com.bytedance.ies.web.jsbridge.IESJsBridge
import com.ss.android.ugc.aweme.utils.BusProvider
import com.ss.android.ugc.aweme.web.WebEvent
import org.json.JSONException
import org.json.JSONObject

class BroadcastMethod private constructor(bridge: IESJsBridge?) : BaseCommonJavaMethod(bridge) {

    constructor() : this(null)

    override fun handle(params: JSONObject?, callback: BaseCommonJavaMethod.Callback) {
        // notification event
        try {
            BusProvider.post(WebEvent("notification", params))
            callback.onSuccess("")
        } catch (e: JSONException) {
            callback.onFailed(-1, "")
            e.printStackTrace()
        }
    }

    companion object
}
