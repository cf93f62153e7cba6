/*
 * Asks the XbgAppService router service to run its resumePurchase action and, on success, tells
 * the host page that the subscription changed; the param and JS callback go unused.
 */
package com.ralbetec.jalnoren.story.hybridapp.vip.method

import action.ActionResponse
import action.BaseAction
import app.webframework.JsCallback
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import host.PageHost
import java.lang.ref.WeakReference

/**
 * 恢复购买
 */
class ResumePurchaseMethod(host: PageHost) : BusinessMethod(true) {

    /**
     * Held weakly so the async response cannot keep the host alive.
     */
    private val hostRef = WeakReference(host)

    override fun call(param: String?, callback: JsCallback?) {
        ServiceRouterHelper.getService("XbgAppService").queryAction("resumePurchase")
            .enqueue(null, object : BaseAction.Callback2 {
                override fun onResponse(response: ActionResponse) {
                    if (response.isSuccess()) {
                        // Sends an empty payload; a failed response, or a host that is already
                        // gone, produces no event.
                        hostRef.get()?.sendEventAsync("Story.VIP_SUBSCRIPTION_CHANGED", "")
                    }
                }
            })
    }

    override fun getMethodName() = "resumePurchase"

}
