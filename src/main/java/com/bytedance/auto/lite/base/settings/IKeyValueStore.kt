/*
 * Generic key-value contract: read with a fallback default, or store a value.
 */
package com.bytedance.auto.lite.base.settings

interface IKeyValueStore {

    fun <T> getValueWithDefault(key: String, default: T): T

    fun <T> storeValue(key: String, value: T)
}
