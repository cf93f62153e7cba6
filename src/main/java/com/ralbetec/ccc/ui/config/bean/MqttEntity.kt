/*
 * Holds MQTT connection settings whose string defaults are stored encoded; Gson maps the JSON keys
 * mqtt_ak and mqtt_sk onto the two key fields, and decodeObj converts the strings in place.
 */
package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.android.sign.util.ValueDecoder

@Keep
data class MqttEntity @JvmOverloads constructor(
    @SerializedName("mqtt_ak")
    var accessKey: String = "baxmcpxLMYIbItqTgITv7VXJDuIVaIFFiG4ENBCUC==",
    @SerializedName("mqtt_sk")
    var secretKey: String = "",
    var groupID: String = "babybusMFBQQV9ORVBfRElH",
    var mqttInstanceID: String = "babybusMGEwc2dyN3QybTdpLW5jLXR0cW0=",
    var mqttHost: String = "babybusMG1vYy5zdWJ5YmFiLnR0cW0uYzM=",
    var mqttPort: Int = 8883
) {
    /**
     * Replaces five string fields with ValueDecoder output and returns this same instance, so a
     * second call re-decodes already decoded values; mqttPort is untouched.
     */
    fun decodeObj(): MqttEntity {
        accessKey = ValueDecoder.decode(accessKey)
        secretKey = ValueDecoder.decode(secretKey)
        groupID = ValueDecoder.decode(groupID)
        mqttHost = ValueDecoder.decode(mqttHost)
        mqttInstanceID = ValueDecoder.decode(mqttInstanceID)
        return this
    }

    /**
     * Leaves out secretKey, groupID and port.
     */
    override fun toString(): String {
        return "accessKey:$accessKey;host:$mqttHost;instance:$mqttInstanceID"
    }
}
