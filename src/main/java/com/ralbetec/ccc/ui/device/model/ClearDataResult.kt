package com.ralbetec.ccc.ui.device.model

import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.mqtt.pen.param.DeviceEmptyResponse
import mqttresult.MqttResult

class ClearDataResult : MqttResult<DeviceEmptyResponse>() {

    private var payload: Payload? = null

    /**
     * Reports false when no payload is set.
     */
    fun isSuccess(): Boolean = payload?.run { isSuccess() } ?: false

    /**
     * Equality and hashCode use only payload; anything held by MqttResult is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClearDataResult) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        return payload?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ClearDataResult(payload=$payload)"
    }

}
