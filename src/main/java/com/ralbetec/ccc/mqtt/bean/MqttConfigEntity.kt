package com.ralbetec.ccc.mqtt.bean

import androidx.annotation.Keep

/**
 * Mqtt配置.
 */
@Keep
data class MqttConfigEntity(
    val instanceConfigID : String = "0",
    // 作为客户端登录mqtt的身份标识
    val clientId: String = "",
    // mqtt服务的域名
    val host: String = "",
    // mqtt服务的端口号
    var port: Int = 0,
    // 登录mqtt的用户名
    val userName: String = "",
    // 登录mqtt的密码
    val password: String = "",
    // 登录mqtt的密码的过期时长(秒)
    val tokenExpireSecond: Long = 0L,
    // 登录mqtt的密码的过期时间戳(毫秒)
    val tokenExpireStamp: Long = 0L,
    // mqtt 消息的传输协议
    val protocolType: Int = 0,
) {
    /**
     * 建立连接的地址，如ssl://host:8883
     */
    @delegate:Transient
    val uri: String by lazy {
        "${if (port == 8883) "ssl" else "tcp"}://${host}:${port}"
    }

    /**
     * Lists the nine constructor properties but leaves out the derived uri and connectID.
     */
    override fun toString(): String {
        return "MqttConfigEntity(clientId='$clientId', " +
                "host='$host', " +
                "port=$port, " +
                "userName='$userName', " +
                "password='$password', " +
                "tokenExpireSecond=$tokenExpireSecond, " +
                "tokenExpireStamp=$tokenExpireStamp, " +
                "protocolType=$protocolType，" +
                "instanceConfigID='$instanceConfigID'" +
                ")"
    }

    /**
     * Equality covers the same nine properties. The derived values need no check because they
     * follow from host, port and instanceConfigID.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MqttConfigEntity) return false

        if (instanceConfigID != other.instanceConfigID) return false
        if (clientId != other.clientId) return false
        if (host != other.host) return false
        if (port != other.port) return false
        if (userName != other.userName) return false
        if (password != other.password) return false
        if (tokenExpireSecond != other.tokenExpireSecond) return false
        if (tokenExpireStamp != other.tokenExpireStamp) return false
        if (protocolType != other.protocolType) return false

        return true
    }

    /**
     * The fields are folded with multiplier 31 in the same order as equals. Any property added to
     * one of these methods must be added to the other.
     */
    override fun hashCode(): Int {
        var result = instanceConfigID.hashCode()
        result = 31 * result + clientId.hashCode()
        result = 31 * result + host.hashCode()
        // port is mutable, so changing it after the object is placed in a hash set or map changes
        // its hash.
        result = 31 * result + port
        result = 31 * result + userName.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + tokenExpireSecond.hashCode()
        result = 31 * result + tokenExpireStamp.hashCode()
        result = 31 * result + protocolType
        return result
    }

    /** 连接标识：host@@@instanceConfigID */
    @delegate:Transient
    val connectID :String by lazy { host + "@@@" +  instanceConfigID }
}
