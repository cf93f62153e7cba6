package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import android.webkit.WebStorage
import app.webframework.JsCallback

/**
 * 清除缓存: the pages' stored web data (local storage, databases) is removed.
 */
class ClearCacheMethod : BusinessMethod(true) {

    override fun getMethodName(): String = "clearCache"

    override fun call(params: String?, callback: JsCallback?) {
        WebStorage.getInstance().deleteAllData()
        callback?.replyWith(null)
    }
}
