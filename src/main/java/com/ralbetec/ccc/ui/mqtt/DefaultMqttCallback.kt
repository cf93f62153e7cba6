/*
 * Turns an MQTT result for one event code into the subclass's result type R, built by reflection
 * from the Payload, and posts it to the optional live data. The constructor is protected, so this
 * is used through subclasses.
 */
package com.ralbetec.ccc.ui.mqtt

import mqttresult.MqttResult
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.mqtt.pen.CallbackHelper
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.param.FileInfoBuilder
import java.lang.reflect.Constructor
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 功能描述：导入后具有自识别能力的callback
 */
open class DefaultMqttCallback<T, R : MqttResult<T>> protected constructor(
    // mqtt事件ID
    private val eventCode: String,
    private val liveData: MqttLiveData<T, R>?
) : MqttProxy.MqttCallback {
    final override fun onResult(payload: Payload?, requestParams: FileInfoBuilder) {
        try {
            // 通过子类声明的泛型参数R，反射构造结果对象
            val type: Type = javaClass.genericSuperclass
            val actualTypeArguments = (type as ParameterizedType).actualTypeArguments
            // This needs a subclass that directly extends this class with concrete type arguments,
            // such as DefaultMqttCallback<Foo, FooResult>. Otherwise a cast throws, the error is
            // printed and nothing is posted.
            val clazz = actualTypeArguments[1] as Class<*>
            val constructor: Constructor<*> = clazz.getConstructor(Payload::class.java)
            val result = constructor.newInstance(payload) as R
            liveData?.postValue(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun getTag(): String {
        return CallbackHelper.getEventId(this)
    }

    final override fun getEventId(): String {
        return eventCode
    }
}
