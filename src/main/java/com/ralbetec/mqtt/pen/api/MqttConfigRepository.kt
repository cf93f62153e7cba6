/*
 * Fetches the MQTT config for one device through Retrofit. The result is reported through a
 * callback that takes a success flag and the entity, if any.
 */
package com.ralbetec.mqtt.pen.api

import app.netmonitor2.ResponseCallback as ApiCallback
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.ccc.mqtt.bean.MqttConfigEntity
import errors.ApiError

class MqttConfigRepository {
    /**
     * The Retrofit service is built once, on the first request.
     */
    private val service by lazy {
        ApiClient.retrofit().create(MqttConfigService::class.java)
    }

    fun requestConfig(url: String, deviceID: String, callback: (Boolean, MqttConfigEntity?) -> Unit) {
        service.fetchConfig(url, deviceID)
            .compose(RxCachePolicies.loadingTransformer<ApiResponse<MqttConfigEntity?>>())
            .subscribe(object : ApiCallback<MqttConfigEntity?>() {
                override fun onData(baseResponse: ApiResponse<MqttConfigEntity?>) {
                    // A response with null data counts as a failure, so the flag is true exactly
                    // when an entity is passed.
                    callback.invoke(baseResponse.data != null, baseResponse.data)
                }

                override fun onAfter() {}

                // Every error becomes (false, null); the ApiError itself is not passed on.
                override fun onError(err: ApiError) {
                    callback.invoke(false, null)
                }
            })
    }
}
