/*
 * Declares a Retrofit GET whose full address comes from the caller, with the device ID sent as a
 * query parameter, returning the wrapped config.
 */
package com.ralbetec.mqtt.pen.api

import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.mqtt.bean.MqttConfigEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface MqttConfigService {
    @GET
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun fetchConfig(@Url url: String, @Query("deviceID") deviceID: String): Observable<ApiResponse<MqttConfigEntity?>>
}
