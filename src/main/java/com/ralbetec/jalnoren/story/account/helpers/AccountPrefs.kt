/*
 * Wraps one CacheStore on the application context behind a single shared instance. put chooses the
 * typed write from the value's runtime type. The typed reads return the caller's default when a
 * key is missing. AccountManager uses it for the select-age-page flag.
 */
package com.ralbetec.jalnoren.story.account.helpers

import com.ralbetec.jalnoren.core.BaseApplication
import app.keys.CacheStore
import app.keys.JsonUtils

class AccountPrefs private constructor() {
    private val store = CacheStore(BaseApplication.getContext())

    fun put(key: String, obj: Any) {
        // Int and Long are checked separately, so an Int is stored as an int and never widened to
        // a long.
        if (obj is String) {
            store.putString(key, obj)
        } else if (obj is Boolean) {
            store.putBoolean(key, obj)
        } else if (obj is Int) {
            store.putInt(key, obj)
        } else if (obj is Float) {
            store.putFloat(key, obj)
        } else if (obj is Long) {
            store.putLong(key, obj)
        } else {
            // Any other type is written as JSON text from JsonUtils.toJson4, so it can be read
            // back only through getString.
            store.putString(key, JsonUtils.toJson4(obj))
        }
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return store.getLong(key, defaultValue)
    }

    fun getString(key: String, default: String): String {
        return store.getString(key, default)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return store.getBoolean(key, defaultValue)
    }

    companion object {
        val instance: AccountPrefs = AccountPrefs()
    }
}
