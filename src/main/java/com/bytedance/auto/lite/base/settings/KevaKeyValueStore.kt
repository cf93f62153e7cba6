/*
 * Backs the key-value contract with one lazily opened Keva repository, picking the typed Keva call
 * from the runtime type of the value or default.
 */
package com.bytedance.auto.lite.base.settings

import com.bytedance.keva.Keva

internal object KevaKeyValueStore : IKeyValueStore {

    private val keva: Keva by lazy {
        Keva.getRepo("kv_settings", 0)
    }

    override fun <T> getValueWithDefault(key: String, default: T): T {
        // The default's runtime type picks the getter, so passing 5L reads through getLong; a null
        // default, or any type other than Int, Long, Boolean or String, throws.
        val result: Any = when (default) {
            is Int -> keva.getInt(key, default)
            is Long -> keva.getLong(key, default)
            is Boolean -> keva.getBoolean(key, default)
            is String -> keva.getString(key, default)
            else -> throw IllegalArgumentException("[getValueWithDefault] doesn't support this type.")
        }
        return result as T
    }

    override fun <T> storeValue(key: String, value: T) {
        when (value) {
            is Int -> keva.storeInt(key, value)
            is Long -> keva.storeLong(key, value)
            is Boolean -> keva.storeBoolean(key, value)
            is String -> keva.storeString(key, value)
            else -> throw IllegalArgumentException("[storeValue] doesn't support this type.")
        }
    }
}
