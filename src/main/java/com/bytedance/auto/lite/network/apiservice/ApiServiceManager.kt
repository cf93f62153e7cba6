/*
 * Builds Retrofit services through RetrofitUtils with Gson conversion and RxJava2 call adapters,
 * and keeps one instance per interface class.
 */
package com.bytedance.auto.lite.network.apiservice

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.bytedance.ttnet.utils.RetrofitUtils
import com.google.gson.Gson

object ApiServiceManager {
    // Created services, cached per interface class
    private val mApiMap = mutableMapOf<Class<*>, Any>()

    fun <T> getContentApiService(clazz: Class<T>, baseUrl: String): T {
        return getContentApiService(clazz, baseUrl, Gson())
    }

    /**
     * Synchronized so that concurrent first calls for one class build and cache a single service.
     */
    @Synchronized
    fun <T> getContentApiService(clazz: Class<T>, baseUrl: String, gson: Gson): T {
        // The cache is keyed only by class, so a later call with another baseUrl or Gson gets the
        // service built first.
        if (clazz in mApiMap) {
            return mApiMap[clazz] as T
        } else {
            val retrofit = RetrofitUtils.createSsRetrofit(
                baseUrl,
                null,
                GsonConverterFactory.create(gson),
                RxJava2CallAdapterFactory.create()
            )
            val api = RetrofitUtils.createService(retrofit, clazz)!!
            mApiMap[clazz] = api
            return api
        }
    }
}
