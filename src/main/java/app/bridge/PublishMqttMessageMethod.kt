/*
 * Bridge method that forwards a message from the web page to a device over MQTT. The topic is
 * built from the device's group in PenConfigStore. It replies app_offline when the client is not
 * connected for that device, and code 0 after publishing.
 */
package app.bridge

import app.json.toJson as buildJsonResult
import app.mqtt.manager.MqttManager
import app.pen.PenGroup
import app.pen.PenPermissions
import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import com.ralbetec.mqtt.pen.PenConfigStore

class PublishMqttMessageMethod : BusinessMethod(false) {

    override fun getMethodName(): String = "publishMQTTMessage"

    override fun call(params: String?, callback: JsCallback?) {
        val args = parseJson(params)
        // Unparsable params produce no reply at all, unlike the other bridge methods.
        if (args != null) {
            val deviceId = args.optString("deviceID")
            val message = args.optString("message")
            val mqttClient = MqttManager.getInstance().client
            if (!mqttClient.isConnected(deviceId)) {
                callback?.replyWith(buildJsonResult("code" to "app_offline"))
            } else {
                // 按设备所属分组构建发布主题
                val pid = PenConfigStore.getGroup(deviceId)
                val mqTopic = PenPermissions.buildP2pPath(PenGroup(pid), deviceId)
                mqttClient.publish(deviceId, mqTopic, 0, message)
                callback?.replyWith(buildJsonResult("code" to "0"))
            }
        }
    }
}
