/*
 * On the main thread, shows the page's text as a short toast and then replies with no data.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.toast.ToastUtils
import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity

/**
 * 显示下载提示: the page's hint (param "content") shows as a toast.
 */
class ShowDownloadHintMethod(private val host: HybridJianMuActivity) : BusinessMethod(true) {

    override fun getMethodName(): String = "showDownloadHint"

    override fun call(params: String?, callback: JsCallback?) {
        val content = parseJson(params)?.optString("content").orEmpty()
        // A missing or empty content shows nothing, but the page still gets its reply.
        if (content.isNotEmpty()) {
            ToastUtils.showShortToast(content)
        }
        callback?.replyWith(null)
    }
}
