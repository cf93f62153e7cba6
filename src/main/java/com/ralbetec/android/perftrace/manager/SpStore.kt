/*
 * Wraps one private SharedPreferences file, named at construction and opened on first access, with
 * a typed put and two getters.
 */
package com.ralbetec.android.perftrace.manager

import android.content.Context
import android.content.SharedPreferences

class SpStore constructor(private val context: Context, spName: String) {

    fun put(key: String, value: Any?) {
        // Dispatches on the runtime type, and each write uses apply(), which updates memory at
        // once and writes to disk in the background. Other values are stored as their toString;
        // null reaches putString with null, which removes the key.
        when (value) {
            is String -> {
                prefs.edit().putString(key, value).apply()
            }
            is Int -> {
                prefs.edit().putInt(key, value).apply()
            }
            is Boolean -> {
                prefs.edit().putBoolean(key, value).apply()
            }
            is Float -> {
                prefs.edit().putFloat(key, value).apply()
            }
            is Long -> {
                prefs.edit().putLong(key, value).apply()
            }
            else -> {
                prefs.edit().putString(key, value?.toString()).apply()
            }
        }
    }

    fun getString2(key: String, defValue: String?): String? {
        // Returns defValue when the key is absent, including after a null put removed it.
        return prefs.getString(key, defValue)
    }

    fun getBoolean2(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

}
