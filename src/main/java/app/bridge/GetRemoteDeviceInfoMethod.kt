/*
 * Bridge method that looks up a device in DeviceInfoCache and replies with its id, its raw status
 * and its product key.
 */
package app.bridge

import app.json.toJson as buildJsonResult
import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import com.ralbetec.ccc.ui.cache.DeviceInfoCache

class GetRemoteDeviceInfoMethod : BusinessMethod(true) {

    override fun getMethodName(): String = "getRemoteDeviceInfo"

    override fun call(params: String?, callback: JsCallback?) {
        val args = parseJson(params)
        if (args != null) {
            val id = args.optString("deviceID")
            // An empty deviceID is treated as absent.
            val deviceId = if (id?.isNotEmpty() == true) id else null
            if (deviceId != null) {
                val deviceInfo = DeviceInfoCache.findById(deviceId)
                // A device that is not in the cache gets the same param_error reply as a bad or
                // missing id, so callers cannot tell the two cases apart.
                if (deviceInfo != null) {
                    callback?.replyWith(
                        buildJsonResult(
                            "deviceID" to deviceId,
                            "onlineStatus" to deviceInfo.status,
                            "productKey" to deviceInfo.productKey
                        )
                    )
                    return
                }
            }
        }

        callback?.replyWith(buildJsonResult("code" to "param_error"))
    }
}
