/*
 * Exposes the shared key-value store, resolved lazily to the Keva-backed object.
 */
package com.bytedance.auto.lite.base.settings

object SettingsManager {
    val keyValueStore: IKeyValueStore by lazy {
        KevaKeyValueStore
    }
}
