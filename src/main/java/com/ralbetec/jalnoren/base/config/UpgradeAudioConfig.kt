/*
 * Decides whether a picture should still be shown, using a persisted count kept in AppCache under
 * the MD5 of picUrl.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep
import app.cache.store.AppCache
import app.keys.Md5Utils

@Keep
data class UpgradeAudioConfig(val picUrl: String = "", val showTimes: Int = 0) {

    companion object {
        var hasShown = false
    }

    var times: Int
        get() = AppCache.getInt(spKey)
        set(value) {
            AppCache.putInt(spKey, value)
        }

    private val spKey = Md5Utils.md5(picUrl)


    fun isNeedShow(): Boolean {
        // A limit of zero always shows; otherwise showTimes 3 shows only while times is 0, 1 or 2.
        return showTimes == 0 || times in 0 until showTimes
    }
}
