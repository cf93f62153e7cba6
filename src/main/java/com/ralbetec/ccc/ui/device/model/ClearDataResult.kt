package com.ralbetec.ccc.ui.device.model

import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.mqtt.pen.param.DeviceEmptyResponse
import mqttresult.MqttResult

class ClearDataResult() : MqttResult<DeviceEmptyResponse>() {

    private var payload: Payload? = null

    /**
     * DefaultMqttCallback builds the result from the device's reply through this constructor.
     */
    constructor(payload: Payload?) : this() {
        this.payload = payload
    }

    /**
     * Reports false when no payload is set.
     */
    fun isSuccess(): Boolean = payload?.run { isSuccess() } ?: false

    /**
     * The device answered that its firmware does not support the request.
     */
    fun isVersionTooLow(): Boolean = payload?.isDeviceFirmwareNotSupport() ?: false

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
