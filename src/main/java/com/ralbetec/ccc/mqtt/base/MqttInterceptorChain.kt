/*
 * At construction the chain looks up the ARouter route "/client/mqtt_interceptor" and keeps the
 * result only if it is an MqttInterceptor. dispatch hands the payload to each kept interceptor in
 * order.
 */
package com.ralbetec.ccc.mqtt.base

import com.alibaba.android.arouter.launcher.ARouter

class MqttInterceptorChain {

    private val interceptors: MutableList<MqttInterceptor?> = mutableListOf()

    /**
     * If the route yields null or another type, the list stays empty and dispatch does nothing.
     */
    init {
        // 自定义拦截器层
        ARouter.getInstance()
            .build("/client/mqtt_interceptor")
            .navigation()
            ?.takeIf { it is MqttInterceptor }
            ?.let { interceptors.add(it as MqttInterceptor) }
    }

    fun dispatch(payload: Payload) {
        interceptors.forEach {
            it?.intercept(payload)
        }
    }
}
