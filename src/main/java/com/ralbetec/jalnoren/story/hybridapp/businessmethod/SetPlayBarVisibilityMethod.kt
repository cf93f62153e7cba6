/*
 * Posts the isVisible flag from the page's setPlayBarVisibility call as a PlayBarVisibilityEvent
 * on the event bus, then replies with no data.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.eventbus.EventBusHelper
import app.playbar.PlayBarVisibilityEvent
import app.webframework.JsCallback
import org.json.JSONObject

/**
 * Description     : 设置浮层播放器可见性
 */
class SetPlayBarVisibilityMethod : BusinessMethod() {
    override fun getMethodName(): String {
        return "setPlayBarVisibility"
    }

    override fun call(params: String?, callback: JsCallback?) {
        // optBoolean yields false when isVisible is absent.
        val isPlayBarVisible = JSONObject(params).optBoolean("isVisible")
        EventBusHelper.post(PlayBarVisibilityEvent(isPlayBarVisible))
        callback?.replyWith(null)
    }
}
