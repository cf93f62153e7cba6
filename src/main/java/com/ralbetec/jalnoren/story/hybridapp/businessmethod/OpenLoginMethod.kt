/*
 * On the main thread, starts the login screen for a result and replies to the page at once,
 * without waiting for the login to end; params are ignored.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import navigation.AccountHelper

/**
 * 打开登录页.
 */
class OpenLoginMethod(private val host: HybridJianMuActivity) : BusinessMethod(true) {

    override fun getMethodName(): String = "openLogin"

    override fun call(params: String?, callback: JsCallback?) {
        AccountHelper.openLoginForResult()
        callback?.replyWith(null)
    }
}
