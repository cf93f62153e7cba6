/*
 * Keeps key/value bundles per host in one process-wide cache, keyed by a host name that resetHost
 * and removeHost derive from the activity. A host's bundle has to be created by resetHost before
 * putValue or copyFromBundle can store anything in it. Reads for a host with no bundle fall back
 * to the given default, an empty string, or null. Only Int, String, Boolean, Parcelable and Long
 * values are stored.
 */
package com.ralbetec.ccc.ui.base.framwork

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import flow.FlowCacheHost

/**
 * Keeps one bundle of flow values per host, keyed by the host's flow cache key
 * or, when that is missing or blank, by the host's class name.
 */
class FlowBundleCache {
    /**
     * A missing entry and a null entry both mean the host has no bundle, so writes for that host
     * are dropped.
     */
    private val bundles = HashMap<String, Bundle?>()

    companion object {
        fun getLazyInstance(): FlowBundleCache = instance

        // Synchronized lazy initialisation builds one shared instance on first access, and
        // getLazyInstance returns that same instance.
        val instance: FlowBundleCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FlowBundleCache()
        }
    }

    fun resetHost(host: Activity) {
        if (host is FlowCacheHost) {
            (host.flowCacheKey?.ifBlank {
                host.javaClass.name
            } ?: host.javaClass.name).let {
                bundles.remove(it)
                // Any existing bundle is replaced by an empty one, so the host's earlier values
                // are discarded.
                bundles[it] = Bundle()
            }
        } else {
            host.javaClass.name.let {
                bundles.remove(it)
                bundles[it] = Bundle()
            }
        }

    }

    fun removeHost(host: Activity) {
        if (host is FlowCacheHost) {
            (host.flowCacheKey?.ifBlank {
                host.javaClass.name
            } ?: host.javaClass.name).let {
                bundles.remove(it)
            }
        } else {
            host.javaClass.name.let {
                bundles.remove(it)
            }
        }
    }

    fun copyFromBundle(hostName: String, bundle: Bundle?) {
        bundle?.apply {
            // Entries whose value is null are skipped, and putValue then drops values of
            // unsupported types.
            keySet()?.forEach { key ->
                get(key)?.let {
                    putValue(hostName, key, it)
                }
            }
        }
    }

    fun putValue(hostName: String, key: String, value: Any) {
        bundles[hostName]?.apply {
            // A value that matches none of these types, such as a Double, is ignored without any
            // error.
            when (value) {
                is Int -> putInt(key, value)
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Parcelable -> putParcelable(key, value)
                is Long -> putLong(key, value)
            }
        }
    }

    fun hasValue(hostName: String, key: String): Boolean {
        // Only a non-empty String counts. Bundle.getString returns the default for a key holding
        // an Int, so hasValue is false for such a key.
        return !TextUtils.isEmpty(getString(hostName, key))
    }

    fun getBoolean(hostName: String, key: String, defaultValue: Boolean): Boolean {
        // The default is returned both when the host has no bundle and when the key is absent.
        return bundles[hostName]?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun getParcelable(hostName: String, key: String): Parcelable? {
        return bundles[hostName]?.getParcelable(key)
    }

    fun getString(hostName: String, key: String): String {
        return getStringWithDefault(hostName, key, "")
    }

    fun getStringWithDefault(hostName: String, key: String, defaultValue: String): String {
        return bundles[hostName]?.getString(key, defaultValue) ?: defaultValue
    }
}
