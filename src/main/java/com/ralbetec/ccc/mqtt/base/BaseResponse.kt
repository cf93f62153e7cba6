/*
 * MQTT result wrapper whose constructor fields are private and exposed through read-only getters.
 * isSuccess is true only for code "0" and isTimeout only for "TIMEOUT_ERROR". The factories fill
 * in those codes, for example success(x) gives ("0", "Success", x), so success(x).isSuccess() is
 * true.
 */
package com.ralbetec.ccc.mqtt.base

/**
 * mqtt 的返回结构体
 */
data class BaseResponse<T>(
    private val _resultCode: String = "",
    private val _resultMsg: String = "",
    private val _data: T? = null
) {

    val resultCode: String
        get() = _resultCode

    val resultMsg: String
        get() = _resultMsg

    val data: T?
        get() = _data

    /**
     * 判断返回是否是成功的（code == 0就是成功的）
     */
    fun isSuccess() = RESPONSE_SUCCESS == resultCode

    /**
     * 判断是否超时了
     */
    fun isTimeout() = RESPONSE_TIMEOUT == resultCode

    override fun toString(): String {
        return "Base3CResponse(_resultCode=$_resultCode, _resultMsg=$_resultMsg, _data=$_data)"
    }

    /**
     * error() carries no data, so its type is fixed to Unit and data is null.
     */
    companion object {

        /** 成功的返回码 */
        private const val RESPONSE_SUCCESS: String = "0"

        /** 超时的返回码 */
        private const val RESPONSE_TIMEOUT: String = "TIMEOUT_ERROR"

        /**
         * Error.
         */
        fun error(resultCode: String, resultMsg: String): BaseResponse<Unit> =
            BaseResponse(resultCode, resultMsg)

        /**
         * Response with the given code, message and data.
         */
        fun <T> of(resultCode: String, resultMsg: String, t: T?): BaseResponse<T> =
            BaseResponse(resultCode, resultMsg, t)

        /**
         * timeout error
         */
        fun <T> timeout(data: T): BaseResponse<T> =
            BaseResponse(RESPONSE_TIMEOUT, "Timeout", data)

        /**
         * Success.
         */
        fun <T> success(t: T): BaseResponse<T> = BaseResponse(RESPONSE_SUCCESS, "Success", t)
    }
}
