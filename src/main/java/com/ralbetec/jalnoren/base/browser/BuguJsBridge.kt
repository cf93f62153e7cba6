/*
 * Handles calls from web pages under the bridge name "bugu", sending each route name to a
 * BrowserHelper action and reporting true for the three names it knows. The dialog route is posted
 * to the main thread, while sharing and the pay-success event run on the calling thread. Unknown
 * names set no result.
 */
package com.ralbetec.jalnoren.base.browser

import android.os.Handler
import android.os.Looper
import jsbridge.BaseJsBridge
import app.route3.RouteUrl

/**
 * JS调原生事件处理
 */
class BuguJsBridge : BaseJsBridge("bugu") {
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * onHandle.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onHandle(routeUrl: RouteUrl?) {
        super.onHandle(routeUrl)
        // The base class still receives a null route before this early return.
        if(routeUrl == null){
            return
        }
        when (routeUrl.name) {
            "shareAddWechatImage" -> {
                val shareImageUrl = getParam("shareImageUrl")
                BrowserHelper.shareWechatCom(shareImageUrl)
                setResult(true)
            }
            "showAddWechatComDialog" -> {
                val dialogImageUrl = getParam("dialogImageUrl")
                val shareImageUrl = getParam("shareImageUrl")
                // The result is set to true right after queueing, so it is reported before the
                // dialog actually shows.
                mainHandler.post {
                    showWechatComDialog(dialogImageUrl, shareImageUrl)
                }
                setResult(true)
            }
            "paySuccess" -> {
                val channel = getParam("channel")
                val goodsName = getParam("goodsName")
                val price = getParam("price")
                BrowserHelper.postH5PaySuccessEvent(channel, goodsName, price)
                setResult(true)
            }
            else -> {

            }
        }
    }

    companion object {
        private fun showWechatComDialog(
            dialogImageUrl: String?,
            shareImageUrl: String?
        ) {
            BrowserHelper.showOpenWechatComDialog(dialogImageUrl, shareImageUrl)
        }
    }
}
