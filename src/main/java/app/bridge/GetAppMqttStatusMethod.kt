/*
 * Bridge method that reports whether the MQTT client is connected for a given device id. It
 * replies with 1 when connected and 2 otherwise.
 */
package app.bridge

import app.mqtt.manager.MqttManager
import app.json.toJson as buildJsonResult
import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod

class GetAppMqttStatusMethod : BusinessMethod(true) {

    override fun getMethodName(): String = "getAppMQTTStatus"

    override fun call(params: String?, callback: JsCallback?) {
        val args = parseJson(params)
        if (args != null) {
            val id = args.optString("deviceID")
            // An empty deviceID counts as missing, so it falls through to the param_error reply,
            // the same as unparsable params.
            val deviceId = if (id?.isNotEmpty() == true) id else null
            if (deviceId != null) {
                val deviceConnected = MqttManager.getInstance().client.isConnected(deviceId)
                callback?.replyWith(
                    buildJsonResult(
                        "deviceID" to deviceId,
                        "mqttStatus" to if (deviceConnected)  // mqttStatus 1: 设备连接  2：设备断开
                            1 else 2
                    )
                )
                return
            }

        }

        // Reached when params are null or unparsable, or when the id is missing.
        callback?.replyWith(buildJsonResult("code" to "param_error"))
    }
}
