package app.query

import cache.CacheEntry
import com.ralbetec.mqtt.pen.CallbackHelper
import com.ralbetec.mqtt.pen.MqttProxy

/**
 * A device query whose answers are kept as a cache entry, found in the device handler registry by
 * its cache key: the answered [items] and whether a request is out ([isQuerying]).
 */
abstract class Query<T, R> : CacheEntry<T, String>() {
    var isQuerying = false

    val items: MutableList<T>
        get() = getCacheList()

    abstract fun getCacheKey(): String

    override fun getMapType(): String = getCacheKey()

    /** The tag MQTT reports a query's requests under: its event id, as for the other callbacks. */
    open fun getTag(): String =
        if (this is MqttProxy.MqttCallback) CallbackHelper.getEventId(this) else getCacheKey()

    override fun destroy() {
        super.destroy()
        isQuerying = false
    }
}
