/*
 * Bridge method that reports a cached device's online state, mapped to 1 for online and 2 for
 * offline.
 */
package app.bridge

import app.json.toJson as buildJsonResult
import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import com.ralbetec.ccc.ui.cache.DeviceInfoCache

class GetRemoteDeviceOnlineStatusMethod : BusinessMethod(true) {

    override fun getMethodName(): String = "getRemoteDeviceOnlineStatus"

    override fun call(params: String?, callback: JsCallback?) {
        val args = parseJson(params)
        if (args != null) {
            val id = args.optString("deviceID")
            val deviceId = if (id?.isNotEmpty() == true) id else null
            if (deviceId != null) {
                val deviceInfo = DeviceInfoCache.findById(deviceId)
                // Unknown ids, empty ids and unparsable params all end in the param_error reply
                // below.
                if (deviceInfo != null) {
                    // getRemoteDeviceInfo passes the raw status through, whereas this reply
                    // carries the result of isOnline mapped to 1 or 2.
                    callback?.replyWith(
                        buildJsonResult(
                            "deviceID" to deviceId,
                            "onlineStatus" to if (deviceInfo.isOnline())  // 是否在线 1:在线 2：离线
                                1 else 2
                        )
                    )
                    return
                }
            }
        }

        callback?.replyWith(buildJsonResult("code" to "param_error"))
    }
}
